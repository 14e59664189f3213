// Stand-in for the Unity Ads SDK (not served here): a, b are obfuscated callback statics; the SDK is not rebuilt.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    public static void a(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completion) {
    }

    public static void b(ShowOperationState state, String error) {
    }
}
