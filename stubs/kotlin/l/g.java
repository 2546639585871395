// Stand-in for the shortened StringsKt: a(...) is trimMargin with its default prefix.
package kotlin.l;

import kotlin.text.StringsKt;

public final class g {

    public static String a(String text, String marginPrefix, int defaults, Object unused) {
        return StringsKt.trimMargin(text, (defaults & 1) != 0 || marginPrefix == null ? "|" : marginPrefix);
    }
}
