// Stand-in for the Appodeal SDK (not served here): no network, no real ads.
package com.appodeal.ads.revenue;

public interface AdRevenueCallbacks {
    void onAdRevenueReceive(RevenueInfo revenueInfo);
}
