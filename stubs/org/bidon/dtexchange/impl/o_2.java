// Stand-in for an obfuscated class of the Bidon DT Exchange adapter (not served here): a rewarded ad impl (b its statistics).
package org.bidon.dtexchange.impl;

import org.bidon.sdk.adapter.AdEventFlow;
import org.bidon.sdk.stats.StatisticsCollector;

public class o_2 extends AdEventFlow {
    public final StatisticsCollector b = new StatisticsCollector();
}
