// Stand-in for AppLovin's repackaged ExoPlayer analytics collector (not served here; obfuscated name): its listener-event statics; the player's own work is not rebuilt.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o_2;

/**
 * Every method here is empty and never calls the listener; ExoPlayer's collector passes such
 * events on.
 */
public class a_2 {
    public static void g0(b.a_2 time, ak value, b listener) {
    }

    public static void V(b.a_2 time, ac value, b listener) {
    }

    public static void d0(b.a_2 time, com.applovin.exoplayer2.g.a_2 value, b listener) {
    }

    public static void k(b.a_2 time, am value, b listener) {
    }

    public static void v(b.a_2 time, o_2 value, b listener) {
    }

    public static void u(b.a_2 time, an.a_2 value, b listener) {
    }

    public static void h0(b.a_2 time, m_2 value, b listener) {
    }

    public static void M(a_2 collector, an player, b listener, com.applovin.exoplayer2.l.m_2 flags) {
    }
}
