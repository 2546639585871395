// Stand-in for the shortened MapsKt: a(size) is mapCapacity.
package kotlin.a;

import kotlin.collections.MapsKt;

public final class z {

    public static int a(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
