// Stand-in for the RenlaRix ad SDK (not served here): a is the obfuscated close-callback static; the SDK is not rebuilt.
package com.renlarix.sdk.fullscreen;

public class BaseContentController {
    public interface ContentListener {
    }

    public static void a(BaseContentController controller, ContentListener listener) {
    }
}
