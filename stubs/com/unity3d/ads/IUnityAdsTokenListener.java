// Stand-in for the Unity Ads SDK (not served here): the bidding-token listener.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
}
