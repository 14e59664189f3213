// Stand-in for an obfuscated Appodeal SDK internal (not served here): a view ad renderer whose g is its ad-unit controller (w shown, q tracking finished); the SDK's own work is not rebuilt.
package com.appodeal.ads;

public class v5_2 {
    public final Controller g = new Controller();

    public static class Controller {
        public void w(h0_2 request, b7_2 ad, Object extra) {
        }

        public void q(h0_2 request, b7_2 ad, Object extra) {
        }
    }
}
