// Stand-in for an obfuscated class of the Bidon AdMob adapter (not served here): an interstitial impl (f its statistics).
package org.bidon.admob.impl;

import org.bidon.sdk.adapter.AdEventFlow;
import org.bidon.sdk.stats.StatisticsCollector;

public class e_2 extends AdEventFlow {
    public final StatisticsCollector f = new StatisticsCollector();
}
