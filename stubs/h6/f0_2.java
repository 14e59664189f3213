// Stand-in for gRPC's EquivalentAddressGroup under its obfuscated name: a key made of its addresses.
package h6;

import java.util.List;

public final class f0_2 {
    public final List<?> a;

    /**
     * The attributes are dropped, so equality rests on the addresses alone, while gRPC's
     * EquivalentAddressGroup also compares attributes.
     */
    public f0_2(List<?> addresses, c_2 attributes) {
        this.a = addresses;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f0_2 && a.equals(((f0_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
