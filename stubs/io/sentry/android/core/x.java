// Stand-in for an obfuscated Sentry Android internal (not in the real io.sentry jar): a type only.
package io.sentry.android.core;

public class x {
}
