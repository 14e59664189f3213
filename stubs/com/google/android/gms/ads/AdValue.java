// Stand-in for the Google Mobile Ads SDK (not served here): no network, no real ads.
// No paid events are sent here; the class carries the revenue that a listener would receive.
package com.google.android.gms.ads;

public class AdValue {
    private final long valueMicros;
    private final String currencyCode;

    public AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    /** 0 unknown, 1 estimated, 2 publisher provided, 3 precise. */
    private int precisionType;

    /**
     * Always 0 here, as nothing sets it; the SDK gives real precision.
     */
    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
