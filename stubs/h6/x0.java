// Stand-in for gRPC's Subchannel under its obfuscated name: a() its address group, e() requests a connection.
package h6;

public class x0 {
    private final f0_2 addresses;

    public x0(f0_2 addresses) {
        this.addresses = addresses;
    }

    public f0_2 a() {
        return addresses;
    }

    public void e() {
    }
}
