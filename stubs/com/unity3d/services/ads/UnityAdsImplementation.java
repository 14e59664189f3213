// Stand-in for the Unity Ads SDK (not served here): a is an obfuscated token-callback static; the SDK is not rebuilt.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    public static void a(IUnityAdsTokenListener listener) {
    }
}
