// Stand-in for AppLovin's repackaged ExoPlayer ListenerSet (not served here; obfuscated name): its two event interfaces.
package com.applovin.exoplayer2.l;

public class p_2 {
    public interface a_2<T> {
        void invoke(T listener);
    }

    public interface b<T> {
        void invoke(T listener, m_2 flags);
    }
}
