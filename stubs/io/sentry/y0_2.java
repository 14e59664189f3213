// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): a value supplier.
package io.sentry;

public interface y0_2 {
    Object a();
}
