// Stand-in for Sentry's Request under its obfuscated name (not in the real io.sentry jar); a type only.
package io.sentry.protocol;

public class n_2 {
}
