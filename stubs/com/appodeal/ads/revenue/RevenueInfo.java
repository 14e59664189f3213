// Stand-in for the Appodeal SDK (not served here): no network, no real ads.
// No revenue is reported by the stand-in; the class carries what a callback would receive.
package com.appodeal.ads.revenue;

public class RevenueInfo {
    private final int adType;
    private final String networkName;
    private final String adUnitName;
    private final double revenue;
    private final String currency;

    public RevenueInfo(int adType, String networkName, String adUnitName, double revenue, String currency) {
        this.adType = adType;
        this.networkName = networkName;
        this.adUnitName = adUnitName;
        this.revenue = revenue;
        this.currency = currency;
    }

    public int getAdType() {
        return adType;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }
}
