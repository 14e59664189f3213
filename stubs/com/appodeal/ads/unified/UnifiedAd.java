// Stand-in for the Appodeal SDK's adapter base class (not served here); a type only.
package com.appodeal.ads.unified;

public abstract class UnifiedAd {
}
