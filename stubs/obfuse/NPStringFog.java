// Stand-in for the string-hiding runtime: decode() hands back its argument as given and decodes nothing.
package obfuse;

public final class NPStringFog {

    public static String decode(String hidden) {
        return hidden;
    }
}
