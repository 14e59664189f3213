// Stand-in for the Appodeal SDK's adapter parameters (not served here); a type only.
package com.appodeal.ads.unified;

public interface UnifiedAdParams {
}
