// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): a scope snapshot whose d is the value it carries.
package io.sentry;

public class e2_2 {
    public Object d;
}
