// Stand-in for the shortened ResultKt: a(result) is throwOnFailure.
package kotlin;

public final class m {

    public static void a(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
