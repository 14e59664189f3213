// Stand-in for Sentry's User under its obfuscated name (not in the real io.sentry jar); a type only.
package io.sentry.protocol;

public class c0_2 {
}
