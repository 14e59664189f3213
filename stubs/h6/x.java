// Stand-in for gRPC's ConnectivityStateInfo under its obfuscated name: a holds the state.
package h6;

public class x {
    public final w_2 a;

    public x(w_2 state) {
        this.a = state;
    }
}
