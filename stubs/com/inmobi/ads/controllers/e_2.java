// Stand-in for an obfuscated InMobi SDK internal (not served here): the ad-unit controller whose callback lambdas call these statics; the SDK's own work is not rebuilt.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.db;

public class e_2 {
    public static void r(e_2 unit, byte[] response) {
    }

    public static void p(e_2 unit, AdMetaInfo info) {
    }

    public static void o(e_2 unit, com.inmobi.ads.banner.a_2 event) {
    }

    public static void l(e_2 unit, db status) {
    }

    public static void n(e_2 unit, String message) {
    }
}
