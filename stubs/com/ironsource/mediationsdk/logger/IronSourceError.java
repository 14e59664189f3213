// Stand-in for the ironSource SDK (not served here): an SDK error.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
