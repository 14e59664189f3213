/*
 * Adapts many unrelated callback interfaces onto one object that holds two untyped values, d and
 * e, plus a selector c. Each callback casts d and e to the types it needs and forwards them, with
 * its own arguments, to a static helper. The interface the caller invokes decides which method
 * runs, and within create, invoke(listener) and then, c picks the target. A cast that does not
 * match what the instance was built with throws ClassCastException when that callback fires, not
 * at construction.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter

import app.task.DeferredActionRunnable
import app.util2.Logger2
import app.util2.TaskExecutor

import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.ads.model.ApsInitConfig
import com.amazon.aps.ads.model.ApsInitializationStatus
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.android.billingclient.api.Purchase
import com.applovin.exoplayer2.a.b
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.exoplayer2.m.o_2
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.renlarix.sdk.AdController
import com.renlarix.sdk.fullscreen.BaseContentController

import io.sentry.f1
import io.sentry.y0_2

import kotlinx.coroutines.Deferred

import org.bidon.sdk.config.InitializationCallback

import app.billing4.BillingResult

/**
 * The casts to generic types (Function1, List, Map, Task) are unchecked, so a wrong element or
 * parameter type only fails later, where the value is used.
 */
@Suppress("UNCHECKED_CAST")
class a_2(@JvmField val d: Any?, @JvmField val e: Any?, @JvmField val c: Int
) : CallbackToFutureAdapter.Resolver<Any?>, ApsInitializationListener, ApsAsyncUtil.ApsReturnRunnable<Any?>,
    p_2.a_2<Any?>, p_2.b<Any?>, InitializationCallback, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, DefaultTrackSelector.TrackInfo.Factory<Nothing>, Continuation<Any?, Any?>,
    OnUserEarnedRewardListener, AdController.FullscreenAdBridge, y0_2 {

   /**
    * Uses e as the reader. Each fallback runs only after the previous read threw.
    */
   override fun a(): Any? {
      val reader: io.sentry.vendor.gson.stream.a_2 = e as f1
      // Tries each number reader in turn until one succeeds
      val number: Number = try {
         reader.N()
      } catch (firstError: Exception) {
         try {
            reader.B()
         } catch (secondError: Exception) {
            // If this last reader also throws, its exception leaves the method, and the two
            // earlier errors are dropped.
            reader.O()
         }
      }
      return number
   }

   /**
    * Passes the deferred in d, the value in e and the completer to the helper, and returns what
    * the helper returns; CallbackToFutureAdapter uses that return value only as a debug label for
    * the future.
    */
   override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
      return CoroutineAdapterKt.a(d as Deferred<*>, e, completer)
   }

   /**
    * A responseCode of 0 is success; any other value counts as failure.
    */
   fun b(result: BillingResult) {
      val repository = d as BillingRepository
      val purchase = e as Purchase
      if (result.responseCode == 0) {
         // On success the purchase is not handled inline: a DeferredActionRunnable with code 22 is
         // queued on the shared TaskExecutor.
         TaskExecutor.getInstance().execute(DeferredActionRunnable(repository, purchase, 22))
      } else {
         val logLevel = Logger2.logLevel
         // On failure the DISABLE_ADS flag is saved as false, then the false result and the debug
         // message are posted for observers.
         PreferencesHelper.savePurchase(repository.application, PreferencesHelper.Purchase.DISABLE_ADS, false)
         repository.purchaseResult.postValue(false)
         repository.errorMessage.postValue(result.debugMessage)
      }
   }

   /**
    * For c 22, e must be a String; for any other c, e must be an IntArray. Both branches read d as
    * the selector parameters.
    */
   override fun create(rendererIndex: Int, group: TrackGroup, support: IntArray): List<Nothing> {
      val parameters = d as DefaultTrackSelector.Parameters
      return when (c) {
         22 -> DefaultTrackSelector.d(parameters, e as String, rendererIndex, group, support) as List<Nothing>
         else -> DefaultTrackSelector.c(parameters, e as IntArray, rendererIndex, group, support) as List<Nothing>
      }
   }

   /**
    * c selects the handler and the type that e is cast to; for example, c 17 sends e as a
    * VideoSize to h. Values 3 to 10 use the first listener family, and 12 to 20 use the second.
    * Any c not listed, such as 4, 11, 15 or 21, falls to the else branch, which needs e to be a
    * List.
    */
   override fun invoke(listener: Any?) {
      when (c) {
         3 -> com.applovin.exoplayer2.a.a_2.g0(d as b.a_2, e as ak, listener as b)
         5 -> com.applovin.exoplayer2.a.a_2.V(d as b.a_2, e as ac, listener as b)
         6 -> com.applovin.exoplayer2.a.a_2.d0(d as b.a_2, e as com.applovin.exoplayer2.g.a_2, listener as b)
         7 -> com.applovin.exoplayer2.a.a_2.k(d as b.a_2, e as am, listener as b)
         8 -> com.applovin.exoplayer2.a.a_2.v(d as b.a_2, e as o_2, listener as b)
         9 -> com.applovin.exoplayer2.a.a_2.u(d as b.a_2, e as an.a_2, listener as b)
         10 -> com.applovin.exoplayer2.a.a_2.h0(d as b.a_2, e as m_2, listener as b)
         12 -> DefaultAnalyticsCollector.f(d as AnalyticsListener.EventTime, e as Metadata, listener as AnalyticsListener)
         13 -> DefaultAnalyticsCollector.n(d as AnalyticsListener.EventTime, e as DeviceInfo, listener as AnalyticsListener)
         14 -> DefaultAnalyticsCollector.g(
            d as AnalyticsListener.EventTime, e as TrackSelectionParameters, listener as AnalyticsListener
         )
         16 -> DefaultAnalyticsCollector.A(d as AnalyticsListener.EventTime, e as TracksInfo, listener as AnalyticsListener)
         17 -> DefaultAnalyticsCollector.h(d as AnalyticsListener.EventTime, e as VideoSize, listener as AnalyticsListener)
         18 -> DefaultAnalyticsCollector.N(d as AnalyticsListener.EventTime, e as AudioAttributes, listener as AnalyticsListener)
         19 -> DefaultAnalyticsCollector.x(d as AnalyticsListener.EventTime, e as Player.Commands, listener as AnalyticsListener)
         20 -> DefaultAnalyticsCollector.a(
            d as AnalyticsListener.EventTime, e as PlaybackParameters, listener as AnalyticsListener
         )
         else -> DefaultAnalyticsCollector.o(d as AnalyticsListener.EventTime, e as List<Nothing>, listener as AnalyticsListener)
      }
   }

   override fun onAdClosed() {
      BaseContentController.a(d as BaseContentController, e as BaseContentController.ContentListener)
   }

   /**
    * d is the callback and e its argument; the callback runs on whatever thread reports that
    * initialization has finished.
    */
   override fun onFinished() {
      val onInitialized = d as Function1<Any?, Unit>
      val params = e as com.appodeal.ads.adapters.bidon.a_2
      onInitialized.invoke(params)
   }

   override fun onInitializationCompleted(status: ApsInitializationStatus?) {
      Aps.a(d as ApsInitConfig, e as ApsInitializationListener, status)
   }

   override fun onUserEarnedReward(item: RewardItem) {
      RewardedAdsHelperAdMob.dispatchRewardItem(d as Function1<Any?, Unit>, e as RewardedAdsHelperAdMob, item)
   }

   /**
    * Here d must be a String and e a Context, the reverse of the order used by the other
    * callbacks.
    */
   override fun run(): Any? {
      val value = d as String
      return Aps.c(e as Context, value)
   }

   /**
    * c 24 treats d as the fetch handler and e as a string map; every other c treats d as the
    * realtime client and e as a Task.
    */
   override fun then(task: Task<Any?>): Any? {
      return when (c) {
         24 -> ConfigFetchHandler.e(d as ConfigFetchHandler, e as Map<String, String>, task)
         else -> ConfigRealtimeHttpClient.a(d as ConfigRealtimeHttpClient, e as Task<*>, task)
      }
   }

   /**
    * Neither iteration-finished overload looks at c; each is chosen by the type of the flags
    * argument.
    */
   override fun invoke(listener: Any?, flags: com.applovin.exoplayer2.l.m_2) {
      com.applovin.exoplayer2.a.a_2.M(d as com.applovin.exoplayer2.a.a_2, e as an, listener as b, flags)
   }

   override fun invoke(listener: Any?, flags: FlagSet) {
      DefaultAnalyticsCollector.f0(d as DefaultAnalyticsCollector, e as Player, listener as AnalyticsListener, flags)
   }
}
