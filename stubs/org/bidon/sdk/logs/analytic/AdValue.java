// Stand-in for the Bidon mediation SDK (not served here): an ad's revenue in a currency.
package org.bidon.sdk.logs.analytic;

public final class AdValue {
    public final double adRevenue;
    public final String currency;
    public final Precision precision;

    public AdValue(double adRevenue, String currency, Precision precision) {
        this.adRevenue = adRevenue;
        this.currency = currency;
        this.precision = precision;
    }
}
