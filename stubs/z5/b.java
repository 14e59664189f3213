// Stand-in for an obfuscated Vungle SDK internal (not served here): a local ad presenter; n its web view, b_3 its analytics, g its advertisement. The SDK's own work is not rebuilt.
package z5;

public class b {
    public final WebClient n = new WebClient();
    public final Analytics b_3 = new Analytics();
    public final Advertisement g = new Advertisement();
    public boolean m;

    public static class WebClient {
        public void d(String url) {
        }

        public void close() {
        }
    }

    public static class Analytics {
        public void d(Object event) {
        }
    }

    public static class Advertisement {
        public Object m(String key) {
            return key;
        }
    }

    public void o(int code) {
    }

    public void m() {
    }
}
