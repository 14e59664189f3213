// Stand-in for an obfuscated ironSource SDK internal (not served here): the SDK core singleton. Here the SDK is never initialised, so it has no native manager and no placements, and a native-ad load fails with "init() has failed".
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.model.j_2;

public class z_2 {
    private static final z_2 INSTANCE = new z_2();
    public final Config f = new Config();

    public static z_2 a() {
        return INSTANCE;
    }

    /** The native-ad manager; null until the SDK is initialised, which never happens here. */
    public NativeManager b() {
        return null;
    }

    public static class NativeManager {
        public void a(LevelPlayNativeAd ad) {
        }

        public void a(Placement placement) {
        }
    }

    public static class Config {
        public final Settings c = new Settings();
    }

    public static class Settings {
        /** The native-ad placements; null while no configuration has been received. */
        public Placements a;
    }

    public static class Placements {
        private final java.util.Map<String, j_2> byName = new java.util.HashMap<>();
        private j_2 defaultPlacement;

        public j_2 a(String name) {
            return byName.get(name);
        }

        public j_2 b() {
            return defaultPlacement;
        }
    }
}
