// Stand-in for the shortened kotlin.text.Charsets: b is UTF_8.
package kotlin.l;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class d {

    public static final Charset b = Charsets.UTF_8;
}
