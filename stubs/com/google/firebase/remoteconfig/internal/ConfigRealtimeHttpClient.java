// Stand-in for Firebase Remote Config (not served here): a is the client's obfuscated continuation static; the service is not rebuilt.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

public class ConfigRealtimeHttpClient {
    public static Task<?> a(ConfigRealtimeHttpClient client, Task<?> first, Task<?> second) {
        return second;
    }
}
