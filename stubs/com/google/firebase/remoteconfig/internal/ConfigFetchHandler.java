// Stand-in for Firebase Remote Config (not served here): e is the handler's obfuscated fetch-continuation static; the service is not rebuilt.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import java.util.Map;

public class ConfigFetchHandler {
    public static Task<?> e(ConfigFetchHandler handler, Map<String, String> headers, Task<?> task) {
        return task;
    }
}
