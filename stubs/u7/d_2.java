// Stand-in for Moshi's JsonUtf8Writer under an obfuscated name: g is the table of JSON string escapes for ASCII.
package u7;

public final class d_2 {
    public static final String[] g = new String[128];

    static {
        for (int i = 0; i <= 0x1f; i++) {
            g[i] = String.format("\\u%04x", i);
        }
        g['"'] = "\\\"";
        g['\\'] = "\\\\";
        g['\t'] = "\\t";
        g['\b'] = "\\b";
        g['\n'] = "\\n";
        g['\r'] = "\\r";
        g['\f'] = "\\f";
    }
}
