// Stand-in for the Bidon mediation SDK (not served here): the privacy regulation state it hands to adapters.
package org.bidon.sdk.regulation;

public class Regulation {
    private String usPrivacyString;
    private String gdprConsentString;
    private boolean gdprApplies;

    public String getUsPrivacyString() {
        return usPrivacyString;
    }

    public String getGdprConsentString() {
        return gdprConsentString;
    }

    public boolean getGdprApplies() {
        return gdprApplies;
    }
}
