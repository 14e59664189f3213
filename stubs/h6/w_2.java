// Stand-in for gRPC's ConnectivityState under its obfuscated name (gRPC is not part of this app).
package h6;

public enum w_2 {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,
    SHUTDOWN
}
