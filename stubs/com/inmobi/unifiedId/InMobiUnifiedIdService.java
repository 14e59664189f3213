// Stand-in for the InMobi SDK (not served here): a and b are the service's obfuscated lambda statics; the service is not rebuilt.
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void a(InMobiUserDataModel data) {
    }

    public static void b(InMobiUnifiedIdInterface callback) {
    }
}
