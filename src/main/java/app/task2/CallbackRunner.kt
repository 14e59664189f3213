/*
 * Runs one deferred action chosen by an integer kind, casting the stored target to the type that
 * branch expects. Kinds 0 to 13 and 24 to 28 hand the target to static SDK methods. The remaining
 * kinds act directly, for example counting down a latch, loading a native ad, tearing down a
 * test-suite view, retrying a billing connection with a doubled delay, finishing the splash
 * screen, running a search or closing a drawer. A target of the wrong type for its kind throws
 * ClassCastException only when run() executes, and any kind outside 0 to 28 goes to
 * BiddingBaseManager.a.
 */
package app.task2

import android.text.TextUtils
import com.inmobi.media.gc
import com.inmobi.media.ic
import com.inmobi.media.jb
import com.inmobi.media.k0_2
import com.inmobi.media.k4_2
import com.inmobi.media.n6_2
import com.inmobi.media.oc
import com.inmobi.media.r1_2
import com.inmobi.media.v2_2
import com.inmobi.media.v6_2
import com.inmobi.media.x0
import com.inmobi.media.z1_2
import com.inmobi.media.z2_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.mediationsdk.z_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.model.j_2
import com.ironsource.mediationsdk.testSuite.e.b
import com.ironsource.mediationsdk.utils.ErrorBuilder
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.RenlaRixInterstitialAd
import com.renlarix.sdk.SdkInitListener
import com.renlarix.sdk.omid.viewtree.ViewTreeInspector
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import app.splash.SplashActivity
import app.util2.SearchState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * target and kind are fixed at construction, so each call to run() repeats the same action on the
 * same object.
 */
public class CallbackRunner(private val target: Any, private val kind: Int) : java.lang.Runnable {
    override fun run() {
        when (kind) {
            0 -> gc.a(target as gc)
            1 -> jb.a(target as Map<*, *>)
            2 -> k0_2.c.a(target as k0_2)
            3 -> k4_2.a(target as k4_2)
            4 -> n6_2.a(target as n6_2)
            5 -> oc.a(target as oc)
            6 -> r1_2.a(target as r1_2)
            7 -> v2_2.a(target as v2_2)
            8 -> v6_2.a(target as ic)
            9 -> x0.c(target as String)
            10 -> x0.b(target as com.inmobi.media.f_2)
            11 -> z2_2.b(target as z1_2)
            12 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            13 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            14 -> (target as CountDownLatch).countDown()
            15 -> {
                val ad = target as LevelPlayNativeAd
                // compareAndSet on g makes the manager lookup and placement setup happen at most
                // once per ad; later runs go straight to loading with the saved ad.d and ad.b.
                if (ad.g.compareAndSet(false, true)) {
                    val nativeManager = z_2.a().b()
                    ad.d = nativeManager
                    if (nativeManager != null) {
                        nativeManager.a(ad)
                        val plRef = z_2.a().f.c.a
                        // Placement choice: with no placement source it is null; with a non-empty
                        // ad.a it is the named placement, or the default from b() when that lookup
                        // returns null; with a null or empty ad.a it is the default.
                        val placement: j_2? = if (plRef == null) null else {
                            if (!TextUtils.isEmpty(ad.a)) {
                                plRef.a(ad.a) ?: plRef.b()
                            } else {
                                plRef.b()
                            }
                        }
                        ad.b = Placement(placement)
                    }
                }
                // When a manager was found it loads with ad.b; otherwise the ad's listener, if one
                // is set, receives an init-failed error for Native Ad.
                ad.d?.let { manager ->
                    manager.a(ad.b)
                    true
                } ?: run {
                    ad.c?.onAdLoadFailed(ad, ErrorBuilder.buildInitFailedError("init() has failed", "Native Ad"))
                    false
                }
            }
            16 -> {
                (target as com.ironsource.mediationsdk.testSuite.a_2).let {
                    // Kind 16 empties the view held in c and removes it from the activity's
                    // container while the activity reference is still alive, then clears c.
                    it.c?.removeAllViews()
                    val activity = it.a.get()
                    if (activity != null) {
                        val container = activity.getContainer()
                        container?.removeView(it.c)
                    }
                    it.c = null
                }
            }
            17 -> (target as b).f = true
            18 -> (target as com.ironsource.mediationsdk.testSuite.c.a_2).onUIReady()
            19 -> (target as b.b).onUIReady()
            20 -> {
                val repository = target as BillingRepository
                try {
                    // This sleep blocks the running thread for the whole delay, so running kind 20
                    // on the main thread would freeze the UI that long.
                    TimeUnit.MILLISECONDS.sleep(repository.retryDelayMillis)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // The delay doubles before each reconnect, so 1000 ms becomes 2000 ms, and the
                // next retry waits 2000 ms and then sets 4000 ms.
                repository.retryDelayMillis *= 2
                repository.connect()
            }
            21 -> (target as SplashActivity).finish()
            22 -> {
                val state = target as SearchState
                // The query is read when run() executes, so the delegate gets whatever the state
                // holds at that moment.
                state.delegate.invoke(state.query)
            }
            23 -> {
                val view = target as MaterialDrawerSliderView
                // The call is skipped when the slider has no drawer layout.
                view.drawerLayout?.closeDrawers()
                // The list scrolls to the top only when scrollToTopAfterClick is set.
                if (view.scrollToTopAfterClick) {
                    view.recyclerView.smoothScrollToPosition(0)
                }
            }
            24 -> RenlaRix.a(target as SdkInitListener)
            25 -> RenlaRixBannerAd.c(target as RenlaRixBannerAd)
            26 -> RenlaRixInterstitialAd.d(target as RenlaRixInterstitialAd)
            27 -> ViewTreeInspector.a(target as ViewTreeInspector)
            28 -> UnityAdsImplementation.a(target as IUnityAdsTokenListener)
            else -> BiddingBaseManager.a(target as BiddingBaseManager)
        }
    }
}
