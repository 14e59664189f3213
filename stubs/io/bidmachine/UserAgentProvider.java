// Stand-in for the BidMachine ad SDK (not served here): UserAgentProvider.a(Context) warms the SDK's
// user-agent cache; here it keeps the system's http.agent.
package io.bidmachine;

import android.content.Context;

public final class UserAgentProvider {
    private static String userAgent;

    public static void a(Context context) {
        if (userAgent == null) {
            userAgent = System.getProperty("http.agent", "");
        }
    }
}
