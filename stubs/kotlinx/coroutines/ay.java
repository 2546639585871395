// Stand-in for the shortened Dispatchers: b() is IO, c() is Default.
package kotlinx.coroutines;

public final class ay {

    public static ae b() {
        return new ae(Dispatchers.getIO());
    }

    public static ae c() {
        return new ae(Dispatchers.getDefault());
    }
}
