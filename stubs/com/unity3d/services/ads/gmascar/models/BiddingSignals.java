// Stand-in for the Unity Ads SDK (not served here): bidding signals; a type only.
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
