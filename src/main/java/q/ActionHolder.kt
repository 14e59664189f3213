/*
 * Acts as one of several unrelated helpers, chosen by the type number fixed at construction: a
 * request builder with a header list, a SKU query builder, a cancellable scheduled-task handle, a
 * pair of counters, a Sentry hub holder and properties loader, a subchannel state listener, ad
 * click, render and view-registration callbacks, and a quoted-string encoder. Constructors put up
 * to two objects in primary and secondary. Each method then casts those fields to the types it
 * expects. A method called on an instance built for another type fails with ClassCastException, or
 * with NullPointerException when the field is null.
 */
package q

import android.util.Log
import android.view.View
import com.appodeal.ads.m6_2
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.o1_2
import com.appodeal.ads.utils.l_2
import com.google.common.base.Preconditions
import com.vungle.warren.b2_2
import com.vungle.warren.error.VungleException
import com.vungle.warren.utility.f_2
import h6.f0_2
import h6.m2_2
import h6.w_2
import h6.x
import h6.x0
import h6.y0_2
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.q4_2
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Properties
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong
import net.norvara.q_2
import net.norvara.y
import s5.z_2
import u7.d_2
import u7.j_2
import u7.m_2
import u7.v_2
import app.billing4.SkuDetailsQuery

/**
 * The interface methods a, b and c switch on type, so one instance answers several callback
 * interfaces differently depending on how it was built.
 */
class ActionHolder : com.appodeal.ads.adapters.iab.utils.c_2, l_2, m5.c_2, f_2, y0_2 {
    // Selects which of the behaviours held by this class an instance performs.
    var type: Int
    /**
     * Holds the first stored object; its real type depends on type and is only known through the
     * casts in each method.
     */
    var primary: Any?
    var secondary: Any?

    constructor(primary: Any?, secondary: Any?, type: Int) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Parameters are bound by name, so the first argument lands in secondary and the second in
     * primary; the trailing int is not read.
     */
    constructor(secondary: Any?, primary: Any?, type: Int, swapped: Int) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The source argument is not read; both fields start null, so createSkuRequest throws until
     * setTypeInApp and setList have filled them.
     */
    constructor(source: p2.a_2) {
        type = 1
        primary = null
        secondary = null
    }

    /**
     * For 16, both fields become AtomicLong at 0, ready for resetCounters; any type other than 14
     * and 16 gets an empty HashMap in primary.
     */
    constructor(type: Int) {
        this.type = type
        primary = null
        secondary = null
        when (type) {
            14 -> secondary = h.c_2(2)
            16 -> {
                primary = AtomicLong()
                secondary = AtomicLong()
            }
            else -> {
                primary = HashMap<Any, Any>()
                secondary = null
            }
        }
    }

    /**
     * Type 19 only stores the hub, which getHub returns unchanged.
     */
    constructor(hub: q4_2) {
        type = 19
        primary = hub
        secondary = null
    }

    constructor(builder: ActionHolder, i: Int) : this(builder) {
        type = 15
    }

    /**
     * Casting builder.primary to a non-null m6.a_2 throws if no url was set, which is why build
     * checks it first; the header holder is passed on to m.a_2 rather than kept.
     */
    constructor(builder: ActionHolder) {
        type = 15
        primary = builder.primary as m6.a_2
        val headers = builder.secondary as h.c_2
        secondary = m.a_2(headers, 0)
    }

    constructor(runnable: m2_2, future: ScheduledFuture<*>, i: Int) : this(runnable, future) {
        type = 13
    }

    /**
     * checkNotNull throws NullPointerException with message "runnable" or "future", so cancel and
     * isReady can cast both fields without null checks.
     */
    constructor(runnable: m2_2, future: ScheduledFuture<*>) {
        type = 13
        primary = Preconditions.checkNotNull(runnable, "runnable") as m2_2
        secondary = Preconditions.checkNotNull(future, "future") as ScheduledFuture<*>
    }

    /**
     * The argument is not read; the instance is set up exactly like ActionHolder(16).
     */
    constructor(ignored: Any?) : this(16) {
        type = 16
    }

    companion object {
        @JvmStatic
        fun encodeStrings(vararg values: String): ActionHolder {
            return try {
                val encoded = arrayOfNulls<m_2>(values.size)
                val buffer = j_2()
                for (i in values.indices) {
                    val value = values[i]
                    val replacements = d_2.g
                    buffer.Q(34)
                    val length = value.length
                    var last = 0
                    for (pos in 0 until length) {
                        val ch = value[pos]
                        val replacement: String
                        if (ch < '\u0080') {
                            // A null table entry means the character stays in the pending run and
                            // is copied later by X.
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Flushes the unchanged characters between the previous replacement and
                        // this one before writing the escape.
                        if (last < pos) {
                            buffer.X(last, pos, value)
                        }
                        buffer.Y(replacement)
                        last = pos + 1
                    }
                    if (last < length) {
                        buffer.X(last, length, value)
                    }
                    buffer.Q(34)
                    buffer.readByte()
                    encoded[i] = buffer.readByteString(buffer.d)
                }
                // The result is a type-0 instance holding a copy of the input array and the
                // encoded byte strings built from it.
                val copy = values.clone()
                val ignored = v_2.e
                ActionHolder(copy, io.sentry.hints.j_2.o(encoded), 0)
            } catch (e: IOException) {
                // Buffer IOExceptions are rethrown as AssertionError.
                throw AssertionError(e)
            }
        }
    }

    override fun a(info: com.appodeal.ads.adapters.iab.utils.b) {
        when (type) {
            3 -> (secondary as com.appodeal.ads.adapters.iab.mraid.unified.e_2).c.onAdClicked(info)
            else -> (secondary as com.appodeal.ads.adapters.iab.vast.unified.a_2).a.onAdClicked(info)
        }
    }

    override fun b() {
        when (type) {
            3 -> (primary as i0.c_2).e()
            4 -> (primary as i0.c_2).e()
            else -> (primary as o1_2).g.invoke()
        }
    }

    /**
     * Type 17 records every state in holder.d but forwards it to the wrapped listener only while
     * holder.c is false.
     */
    override fun c(stateInfo: x) {
        when (type) {
            17 -> {
                val holder = secondary as q_2
                holder.d = stateInfo
                if (!holder.c) {
                    (primary as y0_2).c(stateInfo)
                }
            }
            else -> {
                val balancer = secondary as y
                val subchannel = primary as x0
                val subchannels = balancer.d
                val addresses = subchannel.a()
                // Acts only if this subchannel is still the one stored under its address key;
                // updates from a replaced subchannel are ignored.
                if (subchannels[f0_2(addresses.a, h6.c_2.b)] === subchannel) {
                    val state = stateInfo.a
                    val transientFailure = w_2.TRANSIENT_FAILURE
                    val idle = w_2.IDLE
                    if (state == transientFailure || state == idle) {
                        balancer.c.e()
                    }
                    val currentState = stateInfo.a
                    // An IDLE subchannel gets e() called on it at once, after the balancer's own
                    // e() has run.
                    if (currentState == idle) {
                        subchannel.e()
                    }
                    val stateRef = y.f(subchannel)
                    // A stored TRANSIENT_FAILURE is kept when the new state is CONNECTING or IDLE.
                    // For example, a stored TRANSIENT_FAILURE followed by CONNECTING changes
                    // nothing, while READY replaces it and triggers balancer.g().
                    if (!(stateRef.a as x).a.equals(transientFailure) || !currentState.equals(w_2.CONNECTING) && !currentState.equals(
                            idle
                        )
                    ) {
                        stateRef.a = stateInfo
                        balancer.g()
                    }
                }
            }
        }
    }

    /**
     * Fails fast with "url == null" rather than letting the copy constructor's cast fail.
     */
    fun build(): ActionHolder {
        if (primary as m6.a_2? == null) {
            throw IllegalStateException("url == null")
        }
        return ActionHolder(this, 0)
    }

    /**
     * Primary holds the SKU type string and secondary the SKU list; either one missing throws
     * IllegalArgumentException.
     */
    fun createSkuRequest(): SkuDetailsQuery {
        val skuType = primary as String? ?: throw IllegalArgumentException("SKU type must be set")
        val skuList = secondary
        if (skuList as List<*>? == null) {
            throw IllegalArgumentException("SKU list or SkuWithOffer list must be set")
        }
        val params = SkuDetailsQuery()
        params.skuType = skuType
        params.skuList = skuList as List<*>
        return params
    }

    /**
     * Sets the flag on the runnable before cancelling, and cancel(false) lets a run already in
     * progress finish without interruption.
     */
    fun cancel() {
        (primary as m2_2).d = true
        (secondary as ScheduledFuture<*>).cancel(false)
    }

    fun getHub(): q4_2 {
        return primary as q4_2
    }

    /**
     * Names must be non-empty, and names and values may contain only characters 0x20 to 0x7e. A
     * tab at index 3 of a name throws "Unexpected char 0x09 at 3 in header name". The name is
     * checked before the value's null check.
     */
    fun addHeader(name: String, value: String?) {
        val headers = secondary as h.c_2
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        val length = name.length
        var i = 0
        for (index in 0 until length) {
            val ch = name[index]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header name: %s",
                        ch.code,
                        index,
                        name
                    )
                )
            }
        }
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        val valueLength = value.length
        for (index in 0 until valueLength) {
            val ch = value[index]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header value: %s",
                        ch.code,
                        index,
                        value
                    )
                )
            }
        }
        // The list alternates name, value. Every pair whose name matches case-insensitively is
        // removed; i -= 2 followed by i += 2 re-examines the same index after removal. Adding
        // "ACCEPT" to ["Accept","a","accept","b"] leaves only ["ACCEPT", value].
        val namesAndValues = headers.a
        while (true) {
            if (i >= namesAndValues.size) {
                break
            }
            if (name.equals(namesAndValues[i] as String, ignoreCase = true)) {
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
                i -= 2
            }
            i += 2
        }
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    fun getListener(): m.a_2 {
        return secondary as m.a_2
    }

    fun getUrl(): m6.a_2 {
        return primary as m6.a_2
    }

    /**
     * False once cancel has set d, or once the runnable's own e flag is set.
     */
    val isReady: Boolean
        get() = !(primary as m2_2).e && !(primary as m2_2).d

    /**
     * Primary is the file path and secondary the ILogger. Returns null for a missing, non-regular
     * or unreadable file, and use closes the stream even if loading fails.
     */
    fun loadProperties(): Properties? {
        return try {
            val file = File(primary as String)
            if (file.isFile && file.canRead()) {
                BufferedInputStream(FileInputStream(file)).use { stream ->
                    val properties = Properties()
                    properties.load(stream)
                    properties
                }
            } else {
                null
            }
        } catch (e: IOException) {
            ((secondary as ILogger).log(
                SentryLevel.ERROR,
                e,
                "Failed to load Sentry configuration from file: %s",
                primary as String
            ))
            null
        }
    }

    fun resetCounters() {
        (primary as AtomicLong).set(0L)
        (secondary as AtomicLong).set(0L)
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach createSkuRequest.
     */
    fun setList(list: ArrayList<*>) {
        secondary = ArrayList(list)
    }

    override fun onFailure() {
        Log.e("j", "Failed to write crash log.")
    }

    /**
     * Supplies the SKU type that createSkuRequest requires.
     */
    fun setTypeInApp() {
        primary = "inapp"
    }

    fun onRenderResult(success: Boolean) {
        when (type) {
            10 -> {
                if (success) {
                    (secondary as z5.b).n.d("file://" + (primary as File).path)
                    val presenter = secondary as z5.b
                    presenter.b_3.d(presenter.g.m("postroll_view"))
                    (secondary as z5.b).m = true
                } else {
                    (secondary as z5.b).o(27)
                    (secondary as z5.b).o(10)
                    // Logs under the presenter's simple class name with "#playPost" appended.
                    b2_2.c(z5.b::class.java.simpleName + "#playPost", "Error Rendering Postroll")
                    (secondary as z5.b).m()
                }
            }
            else -> {
                if (!success) {
                    (secondary as z5.e_2).n(VungleException(27))
                    (secondary as z5.e_2).n(VungleException(10))
                    (secondary as z5.e_2).n.close()
                } else {
                    (secondary as z5.e_2).n.d("file://" + (primary as File).path)
                    val presenter = secondary as z5.e_2
                    val key = presenter.h.k()
                    val repository: z_2 = presenter.l
                    // The record is updated and saved only when both the looked-up model and
                    // presenter.i exist; record.g is set to the inverse of model.X.
                    val model = repository.q(com.vungle.warren.model.c_2::class.java, key).get() as com.vungle.warren.model.c_2?
                    if (model != null) {
                        val record = presenter.i
                        if (record != null) {
                            record.g = !model.X
                            repository.z(record, presenter.t, false)
                        }
                    }
                }
            }
        }
    }

    fun setUrl(url: m6.a_2) {
        primary = url
    }

    override fun toString(): String {
        return when (type) {
            // Only requests show their url; every other type falls back to Object.toString.
            15 -> "Request{url=" + primary as m6.a_2 + "}"
            else -> super.toString()
        }
    }

    /**
     * Types 3 and 4 delegate to b(). Otherwise the tracker is marked with h and e is invoked. Then
     * each of the six optional views is mapped to its label, or its label is added to missingViews
     * when absent.
     */
    override fun a() {
        when (type) {
            3 -> (primary as i0.c_2).b()
            4 -> (primary as i0.c_2).b()
            else -> {
                val tracker = primary as o1_2
                tracker.h = true
                tracker.e.invoke()
                val nativeAdView = secondary as NativeAdView
                val viewNames = LinkedHashMap<View, String>()
                val missingViews = ArrayList<String>()
                val titleView = nativeAdView.titleView
                if (titleView == null) {
                    missingViews.add("TitleView")
                } else {
                    viewNames[titleView] = "TitleView"
                }
                val descriptionView = nativeAdView.descriptionView
                if (descriptionView == null) {
                    missingViews.add("DescriptionView")
                } else {
                    viewNames[descriptionView] = "DescriptionView"
                }
                val callToActionView = nativeAdView.callToActionView
                if (callToActionView == null) {
                    missingViews.add("CallToActionView")
                } else {
                    viewNames[callToActionView] = "CallToActionView"
                }
                val iconView = nativeAdView.iconView
                if (iconView == null) {
                    missingViews.add("IconView")
                } else {
                    viewNames[iconView] = "IconView"
                }
                val mediaView = nativeAdView.mediaView
                if (mediaView == null) {
                    missingViews.add("MediaView")
                } else {
                    viewNames[mediaView] = "MediaView"
                }
                val adAttributionView = nativeAdView.adAttributionView
                if (adAttributionView == null) {
                    missingViews.add("AdAttributionView")
                } else {
                    viewNames[adAttributionView] = "AdAttributionView"
                }
                // Registration of the collected views with their labels happens only when o1_2.d
                // returns true for the list of missing labels.
                if (o1_2.d(missingViews)) {
                    o1_2.b(m6_2.a(nativeAdView), nativeAdView, viewNames)
                    o1_2.d(viewNames.values)
                }
            }
        }
    }

    /**
     * Both arguments are ignored; the primary file is handed on with "_crash" appended to its
     * name, so "report.log" becomes "report.log_crash".
     */
    override fun b(file: File, i: Int) {
        (secondary as m5.j_2).d(primary as File, (primary as File).name + "_crash")
    }
}
