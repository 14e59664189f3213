// Stand-in for gRPC's SubchannelStateListener under its obfuscated name.
package h6;

public interface y0_2 {
    void c(x stateInfo);
}
