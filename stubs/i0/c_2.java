// Stand-in for an obfuscated ad-SDK internal (not served here): a visibility callback target (b shown, e finished); the SDK's own work is not rebuilt.
package i0;

public class c_2 {
    public void b() {
    }

    public void e() {
    }
}
