/*
 * Gathers small helpers for the ad and list code: attaching item hooks to list-row views,
 * converting between AdType values, names and bit masks, turning auction results and ad response
 * info into ImpressionLevelData, and bridging LiveData, reactive streams and coroutines. The
 * functions keep no shared state and need no call order; each reads only its receiver and
 * arguments. The mask helpers test whether the bitwise AND of mask and code is positive, so one
 * mask can match several types. The impression converters log any exception and return null, so
 * null there means either no data or a failure.
 */
package app.ads

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.RecyclerView
import app.recycler.selection.ClickItemHook
import app.recycler.selection.LongClickItemHook
import app.recycler.selection.TouchItemHook
import app.rx.util.Checks
import clicks.HookClickListener
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.revenue.RevenuePrecision
import com.appodeal.ads.utils.Log
import com.appodeal.ads.v5_2
import com.google.android.gms.ads.ResponseInfo
import dialogs.DialogShowListener
import errors.Errors
import flows.StreamSource
import hooks.ItemEventHook
import io.bidmachine.models.AuctionResult
import java.util.concurrent.Callable
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import livedata.combine.MapperFunction
import mapping.Mapper
import org.json.JSONObject
import shared.SharedInstance
import streams.StreamPublisher
import streams.StreamSubscriber
import subscriptions.EmptySubscription
import subscriptions.ScalarSubscription
import tasks.ErrorViewLoader
import touches.HookLongClickListener
import touches.HookTouchListener
import transform.Transformer

/**
 * Each call replaces any listener of the same kind already on the view, since a View holds only
 * one click, one long-click and one touch listener.
 */
fun setOnClickItemListener(
    view: View,
    viewHolder: RecyclerView.ViewHolder,
    action: ItemEventHook
) {
    // Hook types other than these three attach no listener to the view.
    when (action) {
        is ClickItemHook -> view.setOnClickListener(HookClickListener(viewHolder, action, 2))
        is LongClickItemHook -> view.setOnLongClickListener(HookLongClickListener(viewHolder, action))
        is TouchItemHook -> view.setOnTouchListener(HookTouchListener(viewHolder, action))
    }
}

/**
 * Ad types not listed below have no name and give null.
 */
val AdType.adTypeName: String?
    get() = when (this) {
        AdType.Interstitial -> "interstitial"
        AdType.Rewarded -> "rewarded_video"
        AdType.Banner -> "banner"
        AdType.Mrec -> "mrec"
        AdType.Native -> "native"
        else -> null
    }

/**
 * Takes the first AdType in declaration order whose code shares any bit with this mask; a mask of
 * 0 gives null.
 */
val Int.adType: AdType?
    get() = AdType.values().firstOrNull { (this and it.code) > 0 }

/**
 * Collects every AdType whose code bits overlap this mask; a mask of 0 gives an empty list.
 */
fun Int.getAdTypes(): ArrayList<AdType> {
    // For example, with two types whose codes are 1 and 4, a mask of 5 gives both in declaration
    // order and a mask of 2 gives neither.
    val adTypes = AdType.values()
    return adTypes.filterTo(ArrayList()) { (it.code and this) > 0 }
}

/**
 * A null receiver returns null at once and logs nothing; only a non-null one is read, with
 * RevenuePrecision.Exact and its demandSource attached.
 */
fun AuctionResult?.auctionToImpressionData(): ImpressionLevelData? {
    if (this != null) {
        return try {
            // A missing key gives a null id; a non-String value throws, and the catch below turns
            // that into null.
            val adUnitId = networkParams["appodeal_id"] as String?
            val price = this.price
            // The third value is price divided by 1000: a price of 2.5 gives 0.0025.
            ImpressionLevelData(
                adUnitId,
                price,
                this.price / 1000.0,
                null,
                RevenuePrecision.Exact,
                demandSource
            )
        } catch (e: Exception) {
            // Logged, not rethrown, so a malformed auction result shows up only in the log and the
            // caller just sees no data.
            Log.log(e)
            null
        }
    }
    // Reached only for a null receiver, since both outcomes of the try return.
    return null
}

/**
 * A missing parameter credential is skipped by the safe call rather than failing, and the source
 * name comes from the loaded adapter's info, which may itself be null.
 */
fun ResponseInfo.toImpressionData(): ImpressionLevelData? {
    return try {
        // Logged before the adapter check, so every response, including those that give null,
        // appears in the internal log.
        logInternal("CustomEventLoader", "response info: $adapterResponses")
        // Responses whose mediation adapter is this custom event class give no impression data.
        if (mediationAdapterClassName == "com.appodeal.ads.adapters.admobmediation.AppodealCustomEvent") {
            null
        } else {
            // Only responses with a non-null adError are read, and the last value that parses
            // wins.
            val revenue = adapterResponses.filter { it.adError != null }.mapNotNull {
                // The price floor is carried in the JSON "parameter" credential
                it.credentials.getString("parameter")?.let { parameter ->
                    com.vungle.warren.utility.i_2.d(JSONObject(parameter).opt("appodeal_pf"))
                }
            }.lastOrNull()
            // With no parsed value there is no impression data.
            if (revenue != null) ImpressionLevelData(
                null, revenue, null, null, null,
                loadedAdapterResponseInfo?.adSourceName
            )
            else null
        }
    } catch (e: Exception) {
        // Any exception, such as a parameter string that is not valid JSON, is logged and gives
        // null rather than partial data.
        Log.log(e)
        null
    }
}

/**
 * For example, a flag of 6 keeps a receiver whose f.code is 2 and drops one whose f.code is 1.
 */
fun v5_2.filterByStorageFlag(flag: Int): v5_2? {
    // Keeps the receiver only when flag shares at least one bit with its code; otherwise null.
    return takeIf { (flag and f.code) > 0 }
}

/**
 * On a top-level function this locks the file's class, so concurrent callers take turns.
 */
@Synchronized
fun sharedInstance(): SharedInstance = SharedInstance.get()

/**
 * Transformations.map runs the mapper on the main thread each time the source changes.
 */
fun <Input, Output> LiveData<Input>.map(function: Mapper<Input, Output>): LiveData<Output> {
    // The returned LiveData follows the source only while it has active observers, so the mapper
    // does not run for changes nobody observes.
    return Transformations.map<Input, Output>(this, MapperFunction(function))
}

fun Transformer.wrapValue(
    value: Any?
): DialogShowListener {
    return DialogShowListener(this, value)
}

/**
 * For example, a Callable source returning 3 and a mapper returning a Callable publisher that
 * yields 9 end with the subscriber getting a ScalarSubscription for 9, with no ordinary subscribe
 * at all.
 */
fun StreamSource.subscribeCallableSource(
    subscriber: StreamSubscriber,
    mapper: Transformer
): Boolean {
    // False means nothing was done; true means the subscriber has already been signalled here.
    if (this !is Callable<*>) {
        return false
    }
    val u: Any = try {
        // A null result completes the subscriber at once, with no items.
        call()
    } catch (ex: Throwable) {
        // A failing call ends the subscriber with that error and still counts as handled.
        Errors.throwIfFatal(ex)
        EmptySubscription.error(ex, subscriber)
        return true
    } ?: run {
        // The subscription comes first, so the subscriber never gets onComplete before
        // onSubscribe.
        subscriber.onSubscribe(EmptySubscription.INSTANCE)
        subscriber.onComplete()
        return true
    }
    val p: StreamPublisher = try {
        // A null mapper result fails in requireNonNull and lands in the same catch as a mapper
        // that throws.
        val mapResult = mapper.apply(u)
        Checks.requireNonNull(
            mapResult,
            "The mapper returned a null Publisher"
        )
        // A result that is not a StreamPublisher throws ClassCastException here, which the catch
        // also hands to the subscriber as an error.
        mapResult as StreamPublisher
    } catch (ex: Throwable) {
        Errors.throwIfFatal(ex)
        EmptySubscription.error(ex, subscriber)
        return true
    }
    // A non-Callable publisher is subscribed normally; a Callable one is read synchronously
    // instead.
    if (p !is Callable<*>) {
        p.subscribe(subscriber)
        return true
    }
    val mapResult: Any = try {
        // Handled like the source's own call: a throw becomes an error signal and a null result
        // completes the subscriber with no items.
        p.call()
    } catch (ex: Throwable) {
        Errors.throwIfFatal(ex)
        EmptySubscription.error(ex, subscriber)
        return true
    } ?: run {
        subscriber.onSubscribe(EmptySubscription.INSTANCE)
        subscriber.onComplete()
        return true
    }
    // The single value is handed over through a ScalarSubscription.
    subscriber.onSubscribe(ScalarSubscription(mapResult, subscriber))
    return true
}

fun String.parseIntWithRadix(radix: Int): Int {
    return androidx.fragment.app.a_2.e(this, radix, 31)
}

/**
 * Returning COROUTINE_SUSPENDED makes the caller wait until the task dispatched on Default resumes
 * cont.
 */
suspend fun Exception.dispatchAndSuspend(): Unit = suspendCoroutineUninterceptedOrReturn { cont ->
    Dispatchers.Default.dispatch(cont.context, ErrorViewLoader(cont, this, 16))
    COROUTINE_SUSPENDED
}

fun ExpandableItem?.isActiveCustomEvent(): Boolean {
    // A null receiver or one that is not a FlexibleItem gives false.
    val item = this as? FlexibleItem
    // A FlexibleItem must also be an ExpandableDrawerItem, because this plain cast throws
    // ClassCastException for any other FlexibleItem.
    return item != null && (item as ExpandableDrawerItem).active
}
