// Stand-in for Sentry's ObjectWriter under its obfuscated name (not in the real io.sentry jar); a type only.
package io.sentry;

public interface v1_2 {
}
