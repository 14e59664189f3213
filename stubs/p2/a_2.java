// Stand-in for an obfuscated Play Billing internal (not served here): a type only, selecting the SKU-params builder constructor.
package p2;

public class a_2 {
}
