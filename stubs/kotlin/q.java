// Stand-in for the shortened kotlin.Unit: q.a is Unit.INSTANCE.
package kotlin;

public final class q {

    public static final Unit a = Unit.INSTANCE;

    private q() {
    }
}
