// Stand-in for the Unity Ads SDK (not served here): its show-completion states.
package com.unity3d.ads;

public class UnityAds {
    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }
}
