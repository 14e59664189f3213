// Stand-in for gRPC's OutlierDetectionSubchannel under its obfuscated name: d the last state, c ejected.
package net.norvara;

import h6.x;

public class q_2 {
    public x d;
    public boolean c;
}
