// Stand-in for the shortened Function2.
package kotlin.e.a;

import kotlin.jvm.functions.Function2;

public interface m extends Function2<Object, Object, Object> {
}
