// Stand-in for the ironSource SDK (not served here): an ad placement built from its settings.
package com.ironsource.mediationsdk.model;

public class Placement {
    public Placement(j_2 settings) {
    }
}
