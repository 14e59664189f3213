// Stand-in for the Bidon mediation SDK (not served here): an ad's revenue in a currency.
package org.bidon.sdk.logs.analytic;

public final class AdValue {
    public AdValue(double adRevenue, String currency, Precision precision) {
    }
}
