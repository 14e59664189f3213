// Stand-in for an obfuscated class of the Bidon AdMob adapter (not served here): holder of the adapter's demand.
package org.bidon.admob;

public final class b {
    public static final Demand a = new Demand("admob");

    public static final class Demand {
        private final String demandId;

        public Demand(String demandId) {
            this.demandId = demandId;
        }

        public String getDemandId() {
            return demandId;
        }
    }
}
