// Stand-in for the ironSource SDK (not served here): a native ad; a, b, c, d, g are the SDK's obfuscated fields (placement name, placement, listener, manager, load-started flag).
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.ads.nativead.interfaces.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.z_2;
import java.util.concurrent.atomic.AtomicBoolean;

public class LevelPlayNativeAd {
    public String a;
    public Placement b;
    public LevelPlayNativeAdListener c;
    public z_2.NativeManager d;
    public final AtomicBoolean g = new AtomicBoolean(false);
}
