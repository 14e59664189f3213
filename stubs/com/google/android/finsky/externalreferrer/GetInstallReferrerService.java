// Stand-in for the Play Store's install-referrer service (no store here), the service that the
// app's referrer client binds with the action below. It answers the referrer recorded for this
// install: none, unless a test's own call to setReferrer records one.
package com.google.android.finsky.externalreferrer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GetInstallReferrerService extends Service {
    public static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    private static String referrer;

    /** For tests: the referrer the store recorded for this install (null: none). */
    public static synchronized void setReferrer(String value) {
        referrer = value;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                // Only install_referrer is put, and only when set; the Play Store also sends click
                // and install timestamps.
                Bundle answer = new Bundle();
                synchronized (GetInstallReferrerService.class) {
                    if (referrer != null) answer.putString("install_referrer", referrer);
                }
                return answer;
            }
        };
    }
}
