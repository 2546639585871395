// Stand-in for the shortened Function1.
package kotlin.e.a;

import kotlin.jvm.functions.Function1;

public interface b extends Function1<Object, Object> {
}
