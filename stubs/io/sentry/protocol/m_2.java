// Stand-in for an obfuscated Sentry deserializer factory (not in the real io.sentry jar): kind names the type it reads.
package io.sentry.protocol;

public class m_2 {
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }
}
