// Stand-in for an obfuscated class of the Bidon AdMob adapter (not served here): a banner impl (e its statistics).
package org.bidon.admob.impl;

import org.bidon.sdk.adapter.AdEventFlow;
import org.bidon.sdk.stats.StatisticsCollector;

public class b extends AdEventFlow {
    public final StatisticsCollector e = new StatisticsCollector();
}
