// Stand-in for the Bidon mediation SDK (not served here): revenue precision of an ad value.
package org.bidon.sdk.logs.analytic;

public enum Precision {
    Estimated,
    Precise
}
