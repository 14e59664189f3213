// Stand-in for the Bidon mediation SDK (not served here): an adapter's statistics, holding its current ad (none here).
package org.bidon.sdk.stats;

import org.bidon.sdk.ads.Ad;

public class StatisticsCollector {
    private Ad ad;

    public Ad getAd() {
        return ad;
    }
}
