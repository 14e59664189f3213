// Stand-in for the Appodeal SDK (not served here): no network, no real ads.
// Nothing is ever loaded unless a test calls Appodeal.setStandInFill(true); then every initialised
// ad type is ready. Showing runs the callbacks in order (a full-screen ad is closed at once, a
// rewarded video is watched to the end); a banner without fill reports a failed load. A test may
// have a full-screen load fail or an interstitial fail to show. Callbacks that the SDK delivers
// later arrive on the main thread.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.appodeal.ads.regulator.CCPAUserConsent;
import com.appodeal.ads.regulator.GDPRUserConsent;
import com.appodeal.ads.revenue.AdRevenueCallbacks;

import java.util.Collections;

public final class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    private static boolean fill;
    private static boolean showFails;
    private static int initializedTypes;
    private static BannerView bannerView;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    /** Read by tests: the consent the app last gave. */
    public static GDPRUserConsent gdprUserConsent;

    private Appodeal() {
    }

    /** Test switch: true makes every initialised ad type ready to show. */
    public static void setStandInFill(boolean value) {
        fill = value;
    }

    /** Test call: the SDK reports a failed load of this full-screen ad type to the callbacks set now. */
    public static void standInLoadFailed(int adType) {
        if (adType == INTERSTITIAL && interstitialCallbacks != null) interstitialCallbacks.onInterstitialFailedToLoad();
        if (adType == REWARDED_VIDEO && rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
    }

    /** Test switch: true makes a ready interstitial fail to show. */
    public static void setStandInShowFails(boolean value) {
        showFails = value;
    }

    /**
     * Here the types are only recorded, and the callback runs at once with an empty error list,
     * before this method returns; unlike the SDK, no ad is fetched, so whether a type is ready
     * depends only on setStandInFill.
     */
    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        initializedTypes |= adTypes;
        callback.onInitializationFinished(Collections.<ApdInitializationError>emptyList());
    }

    public static boolean isLoaded(int adType) {
        return fill && (initializedTypes & adType) != 0;
    }

    public static BannerView getBannerView(Context context) {
        if (bannerView == null || bannerView.getContext() != context) {
            bannerView = new BannerView(context);
        }
        return bannerView;
    }

    public static boolean show(Activity activity, int adType, String placement) {
        if (adType == BANNER_VIEW) {
            final BannerCallbacks callbacks = bannerCallbacks;
            final boolean loaded = isLoaded(BANNER);
            later(() -> {
                if (callbacks == null) return;
                if (loaded) {
                    callbacks.onBannerLoaded(50, false);
                    callbacks.onBannerShown();
                } else {
                    callbacks.onBannerFailedToLoad();
                }
            });
            return loaded;
        }
        if (!isLoaded(adType)) {
            return false;
        }
        if (adType == INTERSTITIAL) {
            final InterstitialCallbacks callbacks = interstitialCallbacks;
            if (callbacks != null && showFails) {
                later(callbacks::onInterstitialShowFailed);
            } else if (callbacks != null) {
                callbacks.onInterstitialShown();
                later(callbacks::onInterstitialClosed);
            }
            return true;
        }
        if (adType == REWARDED_VIDEO) {
            final RewardedVideoCallbacks callbacks = rewardedVideoCallbacks;
            if (callbacks != null) {
                callbacks.onRewardedVideoShown();
                callbacks.onRewardedVideoFinished(1.0, "reward");
                later(() -> callbacks.onRewardedVideoClosed(true));
            }
            return true;
        }
        return false;
    }

    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    /**
     * The callbacks are dropped here, so no revenue event ever arrives; the SDK keeps them and
     * calls them.
     */
    public static void setAdRevenueCallbacks(AdRevenueCallbacks callbacks) {
    }

    /**
     * Ignored here; the SDK applies this mute setting to video ads.
     */
    public static void muteVideosIfCallsMuted(boolean mute) {
    }

    public static void updateGDPRUserConsent(GDPRUserConsent consent) {
        gdprUserConsent = consent;
    }

    /**
     * Ignored here and not kept, unlike the SDK, which passes the CCPA choice on to ad networks.
     */
    public static void updateCCPAUserConsent(CCPAUserConsent consent) {
    }
}
