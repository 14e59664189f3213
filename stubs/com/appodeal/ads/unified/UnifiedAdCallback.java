// Stand-in for the Appodeal SDK's adapter callback (not served here); a type only.
package com.appodeal.ads.unified;

public abstract class UnifiedAdCallback {
}
