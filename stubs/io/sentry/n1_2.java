// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): a type only.
package io.sentry;

public class n1_2 {
}
