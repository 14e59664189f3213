// Stand-in for the Bidon mediation SDK (not served here): an ad; a type only.
package org.bidon.sdk.ads;

public class Ad {
}
