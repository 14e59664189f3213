// Stand-in for Firebase In-App Messaging (its service is not served here): with no campaigns to
// serve, a trigger shows nothing and is only logged.
package com.google.firebase.inappmessaging;

import android.util.Log;

public final class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        Log.d("FirebaseInAppMessaging", "trigger " + eventName);
    }
}
