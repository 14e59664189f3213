// Stand-in for gRPC's EquivalentAddressGroup under its obfuscated name: a key made of addresses and attributes.
package h6;

import java.util.List;

public final class f0_2 {
    public final List<?> a;
    public final c_2 b;

    public f0_2(List<?> a, c_2 b) {
        this.a = a;
        this.b = b;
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
