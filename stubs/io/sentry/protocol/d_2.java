// Stand-in for Sentry's DebugMeta under its obfuscated name (not in the real io.sentry jar); a type only.
package io.sentry.protocol;

public class d_2 {
}
