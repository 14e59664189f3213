// Stand-in for the Appodeal SDK (not served here): no network, no real ads.
package com.appodeal.ads.initializing;

public class ApdInitializationError extends Exception {
}
