// Stand-in for okio's Options under an obfuscated name; e is its shared empty instance.
package u7;

public final class v_2 {
    public static final v_2 e = new v_2();
}
