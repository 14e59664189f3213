// Stand-in for Firebase Remote Config (its service is not served here): there is no server to
// fetch from, so fetchAndActivate activates nothing (unless a test published values) and every getter
// answers with the defaults the app set, converted as the library converts them (text, then number or boolean; 0 / false / ""
// for a key without a default).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    /** What the console has published: only a test's own call puts values here; fetchAndActivate activates them. */
    public static final Map<String, String> published = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings are ignored here, while Firebase applies their fetch timeout and fetch
     * interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    /** Activates what is published (nothing, unless a test published values). */
    public synchronized Task<Boolean> fetchAndActivate() {
        active.clear();
        active.putAll(published);
        // Answers true whenever anything is published, even if the same values were already
        // active, while Firebase answers false when nothing new was activated.
        return Tasks.forResult(!published.isEmpty());
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }
}
