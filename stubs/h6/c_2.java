// Stand-in for gRPC's Attributes under its obfuscated name; b is the empty set.
package h6;

public class c_2 {
    public static final c_2 b = new c_2();
}
