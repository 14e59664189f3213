// Stand-in for Sentry's DiscardReason under its obfuscated name.
package io.sentry.clientreport;

public enum e_2 {
    NETWORK_ERROR
}
