/*
 * Packs many unrelated one-argument callbacks into a single class chosen by an integer, casting
 * the stored target and the argument per kind. invoke handles each kind directly, except 5 and 7,
 * which go through onDataLoaded, where kind is checked again to pick the activity type. The
 * results differ by kind: Unit for actions, a key/value Pair or null for JSON reads, and a
 * Boolean-style verdict for the two item filters. A mismatched target or argument type throws
 * ClassCastException at call time, except in kind 1, where runCatching turns it into null.
 */
package com.appodeal.ads.adapters.bidon.apdservice

import ads.AdTargeting
import app.ads.AdUtils
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.appodeal.ads.ApdServiceInitializationListener
import com.appodeal.ads.ext.JsonArrayBuilder
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.k6_2
import com.appodeal.ads.modules.common.internal.data.ApplicationData
import com.appodeal.ads.modules.common.internal.data.DeviceData
import com.appodeal.ads.modules.common.internal.data.UserPersonalData
import com.appodeal.ads.s5_2
import com.appodeal.ads.services.stack_analytics.event_service.r_2
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import data.AdsState
import data.SdkRequestData
import detail.DetailFragment
import detail.DetailLoadedAction
import detail.DetailSelectedAction
import kotlin.jvm.internal.Lambda
import org.json.JSONArray
import org.json.JSONObject
import provider.DefaultProvider
import app.recycler.selection.ExpandableItem
import app.recycler.selection.ExpandableItemType
import app.util.Strings
import views.ShowErrorAction
import viewscope.ViewLifecycle
import java.math.BigDecimal

/**
 * Shared one-argument callback; [kind] selects which action runs on [target].
 */
class BidonApdLambda(target: Any?, kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Fixed at construction; 0 to 10 have their own branches and anything larger reaches the
     * type-filter branch.
     */
    @JvmField
    val kind: Int = kind

    @JvmField
    val target: Any? = target

    /**
     * Binding kind 1 makes the instance read entries of this JSON object by key when invoked.
     */
    constructor(json: JSONObject) : this(json, 1)

    /**
     * Expects a (Detail?, AdsState?) pair. Kind 5 needs a DetailActivity target, and every other
     * kind, which invoke only sends for 7, needs a GalleryActivity.
     */
    fun onDataLoaded(pair: Pair<*, *>) {
        when (kind) {
            5 -> {
                val activity = target as DetailActivity
                // Either half may be null; the nullable casts accept null but throw if a value has
                // another type.
                val detail = pair.first as Detail?
                val adsState = pair.second as AdsState?
                activity.lifecycleScope.launchWhenResumed(DetailLoadedAction(adsState, activity, detail, null))
            }
            else -> {
                val activity = target as GalleryActivity
                val detail = pair.first as Detail?
                val adsState = pair.second as AdsState?
                if (adsState != null && adsState.adsDisabled) {
                    activity.adsCloseView.visibility = View.GONE
                    activity.findViewById<ViewGroup>(R.id.adFrame).visibility = View.GONE
                } else {
                    // The fullscreen cycle counter is raised each time this show path runs, before
                    // the ads are shown.
                    PreferencesHelper.incFullscreenAdsCycleCount(activity)
                    activity.adsCloseView.visibility = View.VISIBLE
                    // Resource id 0 removes any background from the close view.
                    activity.adsCloseView.setBackgroundResource(0)
                    // The name is lowercased in the app's current locale and joined to the
                    // keywords with a comma; a null detail targets with empty keywords.
                    val keywords = if (detail != null) {
                        val lowerName = detail.name.lowercase(LocaleHelper.getCurrentLocale())
                        Strings.concat(lowerName, ",", detail.keywords)
                    } else {
                        ""
                    }
                    activity.onShowAds(AdTargeting(keywords))
                }
            }
        }
    }

    /**
     * Kinds 0 and 2 to 9 return Unit, kind 1 returns a Pair or null, and kinds 10 and above return
     * a filter verdict.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as ApdServiceInitializationListener).onInitializationFinished()
                Unit
            }
            1 -> {
                // Reads a single JSON entry as a key/value pair; unsupported or failing values give null.
                val key = arg as String
                val json = target as JSONObject
                // runCatching catches every throwable, including a bad cast of the key or target,
                // so this branch returns null instead of throwing.
                runCatching {
                    // A missing key makes opt return null, and a Long falls to else, so both give
                    // null. The platform parser stores a decimal as a Double.
                    val value = when (val raw = json.opt(key)) {
                        is String -> json.getString(key)
                        is Int -> json.getInt(key)
                        is Double -> raw
                        is BigDecimal -> raw.toDouble()
                        is Boolean -> json.getBoolean(key)
                        is JSONObject -> json.getJSONObject(key)
                        is JSONArray -> json.getJSONArray(key)
                        else -> null
                    }
                    // Example: a value of 2.5 under key "n" gives ("n", 2.5). An explicit JSON
                    // null is JSONObject.NULL, matches no case and gives null.
                    if (value != null) key to value else null
                }.getOrNull()
            }
            2 -> {
                val builder = arg as JsonArrayBuilder
                @Suppress("UNCHECKED_CAST")
                val events = target as List<r_2>
                // Each event becomes a new JSONObject, and list order is kept.
                builder.putValues(events.map { JSONObject(it.b.a) })
                Unit
            }
            3 -> {
                val builder = arg as JsonObjectBuilder
                // The application, user and device data and the context are cast per call, so a
                // request with other types throws here.
                val request = target as SdkRequestData
                val appData = request.applicationData as ApplicationData
                val userData = request.userData as UserPersonalData
                val deviceData = request.deviceData as DeviceData
                builder.hasValue("sdk", appData.sdkVersion)
                builder.hasValue("app_key", appData.sdkKey)
                builder.hasValue("ifa", userData.ifa)
                builder.hasValue("adidg", userData.wasAdIdGenerated())
                builder.hasValue("timestamp", deviceData.timeStamp)
                builder.hasValue("framework", appData.frameworkName)
                builder.hasValue("framework_version", appData.frameworkVersion)
                builder.hasValue("plugin_version", appData.pluginVersion)
                builder.hasValue("segment_id", appData.segmentId)
                builder.hasValue("session_uuid", appData.sessionUuid)
                builder.hasValue("session_uptime", appData.uptime)
                builder.hasValue("session_uptime_m", appData.uptimeMono)
                builder.hasObject("token", userData.cachedToken)
                builder.hasObject("ext", userData.extraData)
                // The three package entries are looked up through the request context on every
                // call.
                builder.hasValue("package", appData.getPackageName(request.context as Context))
                builder.hasValue("package_version", appData.getVersionName(request.context as Context))
                builder.hasValue("package_code", appData.getVersionCode(request.context as Context))
                Unit
            }
            4 -> {
                val listener = arg as UnifiedAdCallbackClickTrackListener
                val adController = target as k6_2
                // The tracker comes from a static accessor; the target only supplies the ad object
                // and its fields.
                val clickTracker = s5_2.c()
                val adObject = adController.a
                clickTracker.d(adObject.a, adObject, adObject.r, listener)
                Unit
            }
            5 -> {
                onDataLoaded(arg as Pair<*, *>)
                Unit
            }
            6 -> {
                val detail = arg as Detail
                val fragment = target as DetailFragment
                // launchWhenResumed holds the selection action until the fragment's lifecycle is
                // at least resumed.
                fragment.lifecycleScope.launchWhenResumed(DetailSelectedAction(fragment, detail, null))
                Unit
            }
            7 -> {
                onDataLoaded(arg as Pair<*, *>)
                Unit
            }
            8 -> {
                val throwable = arg as Throwable
                ViewLifecycle.scopeOf(target as View).launchWhenResumed(ShowErrorAction(throwable, null))
                Unit
            }
            9 -> {
                val view = arg as View
                @Suppress("UNCHECKED_CAST")
                (target as (View) -> Any?).invoke(view)
                Unit
            }
            10 -> {
                val item = arg as ExpandableItem
                // True only for an ad item that is not the very same instance as the target;
                // identity is compared, so an equal copy still passes.
                AdUtils.isAdItem(item) && item !== target as ExpandableItem
            }
            else -> {
                // Every kind above 10 lands here and returns the provider's type-filter verdict.
                val itemType = arg as ExpandableItemType
                (target as DefaultProvider).typeFilter.accepts(itemType)
            }
        }
    }
}
