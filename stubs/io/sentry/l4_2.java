// Stand-in for an obfuscated Sentry deserializer factory (not in the real io.sentry jar): kind names the type it reads.
package io.sentry;

public class l4_2 {
    public final int kind;

    public l4_2(int kind) {
        this.kind = kind;
    }
}
