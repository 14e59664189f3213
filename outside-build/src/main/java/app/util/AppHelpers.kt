/*
 * A single object implementing many small callback, adapter and transcoder interfaces, so one
 * instance can be passed wherever any of them is needed. Beside those overrides it has standalone
 * helpers: splitting a list move into range calls on a g_2, a lazily built q4.b, reading and
 * writing the fields of an n2 under their JSON keys, an auction-parameter call, and a Glide
 * transcoder that renders an SVG document into a PictureDrawable. Most overrides return fixed
 * values or print to standard output. The only shared state it touches is the builder cached in
 * q4.b.c.
 */
package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import android.text.util.Linkify
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import app.ads.rewarded.LinkHighlightMovementMethod
import app.export.ExportListType

import com.appodeal.ads.NetworkInitializationListener
import com.appodeal.ads.networking.LoadingError
import com.appodeal.consent.internal.l_2
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

import h0.o_2

import i6.s3_2

import io.sentry.ILogger
import io.sentry.android.core.internal.util.p_2
import io.sentry.android.core.j0_2
import io.sentry.f1
import io.sentry.f_2
import io.sentry.l4_2
import io.sentry.n2
import io.sentry.protocol.c0_2
import io.sentry.protocol.d_2
import io.sentry.protocol.m_2
import io.sentry.protocol.n_2
import io.sentry.protocol.q_2
import io.sentry.protocol.s_2
import io.sentry.v1_2

import java.io.IOException
import java.util.logging.Level

import kotlin.math.ceil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.bidon.admob.impl.k_2
import org.bidon.sdk.adapter.AdAuctionParamSource
import org.bidon.sdk.ads.AdType
import org.slf4j.ILoggerFactory

import app.recycler.selection.g_2
import app.recycler.selection.j_2
import app.support.h_2
import app.support.i_2

import z.h0_2

object AppHelpers : i.b, NetworkInitializationListener<Any?>, o_2, s3_2, p_2, j0_2, h_2, ILoggerFactory, w5.a_2, j_2, ResourceTranscoder<z.v1_2, PictureDrawable> {
    /**
     * Messages go to System.out rather than the Android log; level INFO with message ready prints
     * [INFO] ready.
     */
    override fun g(level: Level, message: String?) {
        println("[$level] $message")
    }

    /**
     * Branches on from versus to, offset by position. For from=5, to=3, position=10 this calls
     * k(10, 3) then l(13, 2). For from=2, to=6 it calls k(10, 2) then m(12, 4). A negative from
     * with from <= to falls through to j().
     */
    fun moveItems(fastAdapter: g_2, from: Int, to: Int, position: Int) {
        if (from > to) {
            // When to is 0 the k call is skipped: from=5, to=0, position=10 gives only l(10, 5).
            if (to > 0) g_2.k(fastAdapter, position, to)
            fastAdapter.l(position + to, from - to)
        } else if (from > 0) {
            g_2.k(fastAdapter, position, from)
            // Equal counts stop after k: from=3, to=3, position=10 gives k(10, 3) alone.
            if (from < to)
                fastAdapter.m(position + from, to - from)
        } else if (from == 0)
            // With from 0 only m runs: to=4, position=10 gives m(10, 4).
            fastAdapter.m(position, to)
        else
            fastAdapter.j()
    }

    @JvmStatic
    fun getImageLoader(): q4.b {
        // Built on first use and reused afterwards. Only http and https are listed.
        if (q4.b.c == null) {
            val config = q4.a_2()
            val builder = q4.b()
            builder.a = config
            // c is assigned only after both fields are set, so a later call never returns a
            // half-filled builder.
            builder.b = listOf("http", "https")
            q4.b.c = builder
        }
        // The !! holds because the branch above fills c whenever it was null.
        return q4.b.c!!
    }

    override fun e(tag: String): b8.a_2 = d8.b.c

    override fun i(): Int = 443

    override fun isEmpty(): Boolean = true

    override fun j(): Float = 1f

    override fun d(): Float = 0f

    override fun c(f: Float): Boolean = false

    /**
     * The l_2 block runs on the IO dispatcher while the caller suspends, and its Result is
     * returned once it finishes, back on the caller's own context.
     */
    suspend fun loadConsent(foo: String): Result<Any?> =
        withContext(Dispatchers.IO, l_2(foo, null))

    /**
     * The message line is printed first; throwable must be non-null, since the !! throws before
     * any stack trace is written.
     */
    override fun f(level: Level, message: String?, throwable: Throwable?) {
        println("[$level] $message")
        throwable!!.printStackTrace(System.out)
    }

    override fun a(f: Float): Boolean = throw IllegalStateException("not implemented")

    override fun b(): s.a_2 = throw IllegalStateException("not implemented")


    /**
     * Both initialization outcomes are accepted and dropped, so success and failure leave nothing
     * behind here.
     */
    override fun onInitializationFinished(result: Any?) {}

    override fun onInitializationFailed(error: LoadingError?) {}

    /**
     * Drops the first 8 characters. A shorter value throws StringIndexOutOfBoundsException.
     */
    override fun a(value: String) = value.substring(8)

    /**
     * Each listed command needs all of its keys to be present. Any other command name passes.
     */
    override fun h(name: String, props: HashMap<String, Any?>): Boolean {
        val keys = h0.s_2.b
        // Only key presence is tested, not values, so a key mapped to null counts; for example
        // setResizeProperties without allowOffscreen fails, playVideo needs only url, and an
        // unlisted name passes even with empty props.
        return when (name) {
            "useCustomClose" -> props.containsKey("useCustomClose")
            "setOrientationProperties" ->
                props.containsKey("allowOrientationChange") && props.containsKey("forceOrientation")
            "setResizeProperties" ->
                props.containsKey("width") && props.containsKey("height")
                        && props.containsKey("offsetX") && props.containsKey("offsetY")
                        && props.containsKey("customClosePosition") && props.containsKey("allowOffscreen")
            "playVideo", "open" -> props.containsKey("url")
            else -> true
        }
    }

    /**
     * Unlike h, this looks only at the command name, checking it against h0.s_2.b and ignoring any
     * properties.
     */
    override fun b(command: String?): Boolean {
        return h0.s_2.b.contains(command)
    }

    /**
     * Reads one field of event from reader, chosen by its JSON key, and returns true; an unknown
     * key returns false with event untouched and nothing read from reader, leaving that key to the
     * caller.
     */
    @JvmStatic
    fun readEventField(
        event: n2,
        field: String,
        reader: f1,
        logger: ILogger
    ): Boolean {
        // Every key except contexts replaces its field outright, so a key that appears twice keeps
        // only its last value.
        when (field) {
            "event_id" -> event.c =
                reader.k0<s_2>(logger, l4_2(4))
            "extra" -> event.q =
                io.sentry.util.a_2.a(
                    reader.j0() as Map<String?, *>?
                )
            "breadcrumbs" -> event.o =
                reader.g0(
                    logger,
                    f_2(0)
                )
            "debug_meta" -> event.p =
                reader.k0<d_2>(logger, f_2(21))
            "contexts" -> {
                // Merges into the existing contexts instead of replacing them, so keys already
                // present on the event survive unless overwritten.
                val cc = f_2.e(reader, logger)
                event.d.putAll(cc)
            }
            "sdk" -> event.e =
                reader.k0<q_2>(logger, m_2(2))
            "request" -> event.f =
                reader.k0<n_2>(logger, m_2(0))
            "tags" -> event.g =
                io.sentry.util.a_2.a(
                    reader.j0() as Map<String?, String?>?
                )
            "release" -> event.h = reader.l0()
            "environment" -> event.i = reader.l0()
            "platform" -> event.j = reader.l0()
            "user" -> event.k =
                reader.k0<c0_2>(
                    logger,
                    m_2(11)
                )
            "server_name" -> event.m = reader.l0()
            "dist" -> event.n = reader.l0()
            else -> return false
        }
        return true
    }

    /**
     * Each set field is written as its key through r, then its value through D for the plain
     * fields or F with the logger for the structured ones, always in the order event_id, contexts,
     * sdk, request, tags, release, environment, platform, user, server_name, dist, breadcrumbs,
     * debug_meta, extra.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeEvent(
        event: n2,
        writer: v1_2,
        logger: ILogger
    ) {
        // Throws ClassCastException unless the writer is an i_2. The cast lets r, F and D be
        // called below.
        writer as i_2
        if (event.c != null) {
            writer.r("event_id")
            writer.F(logger, event.c!!)
        }
        // Contexts are always written, even when empty. Tags, breadcrumbs and extra are skipped
        // when null or empty, and the other fields only when null.
        writer.r("contexts")
        writer.F(logger, event.d)
        if (event.e != null) {
            writer.r("sdk")
            writer.F(logger, event.e!!)
        }
        if (event.f != null) {
            writer.r("request")
            writer.F(logger, event.f!!)
        }

        if (event.g != null && !event.g!!.isEmpty()) {
            writer.r("tags")
            writer.F(logger, event.g!!)
        }

        if (event.h != null) {
            writer.r("release")
            writer.D(event.h)
        }
        if (event.i != null) {
            writer.r("environment")
            writer.D(event.i)
        }
        if (event.j != null) {
            writer.r("platform")
            writer.D(event.j)
        }
        if (event.k != null) {
            writer.r("user")
            writer.F(logger, event.k!!)
        }

        if (event.m != null) {
            writer.r("server_name")
            writer.D(event.m)
        }
        if (event.n != null) {
            writer.r("dist")
            writer.D(event.n)
        }
        if (event.o != null && !event.o!!.isEmpty()) {
            writer.r("breadcrumbs")
            writer.F(logger, event.o!!)
        }
        if (event.p != null) {
            writer.r("debug_meta")
            writer.F(logger, event.p!!)
        }
        if (event.q != null && !event.q!!.isEmpty()) {
            writer.r("extra")
            writer.F(logger, event.q!!)
        }
    }


    /**
     * The auction source runs a k_2 built from adType and flag, and its Result is passed back
     * unchanged.
     */
    @JvmStatic
    fun invokeAuctionParams(auctionParamsScope: AdAuctionParamSource, adType: AdType, flag: Boolean): Result<Any?> {
        return auctionParamsScope.invoke(k_2(adType, flag))
    }


    /**
     * Tries sizes in order: explicit width and height, then one side plus the view box ratio, then
     * the 512 by 512 fallback, and wraps the Picture from s.g in a new drawable resource.
     */
    override fun transcode(
        toTranscode: Resource<z.v1_2>,
        options: Options
    ): Resource<PictureDrawable> {
        val s = toTranscode.get()

        // Render the SVG to a Picture. If SVG width and height (i.e string values) are set,
        // then they will be used in preference to any viewbox in use.
        val root = s.a
        val hsvgViewBox = root.o
        val w: h0_2? = root.r
        val h: h0_2? = root.s
        // Converts absolute SVG lengths to pixels at 96 per inch.
        val defaultDPI = 96.0f


        // Explicit width and height win over the view box only when both are set and neither has
        // unit code 9; otherwise the missing side is derived below.
        val picture: Picture = if (w != null && w.d != 9 && h != null && h.d != 9) {
            val wd: Float = w.d(defaultDPI)
            val hd: Float = h.d(defaultDPI)
            // Rounding up keeps fractional sizes from clipping the last pixel row or column. For
            // example, 10.2 becomes 11.
            s.g(ceil(wd.toDouble()).toInt(), ceil(hd.toDouble()).toInt())
        } else if (w != null && hsvgViewBox != null) {
            val wd: Float = w.d(defaultDPI)
            // Keeps the view box aspect ratio. A width of 200 with view box c=100 and d=50 gives a
            // height of 200 * 50 / 100 = 100.
            val hd = wd * hsvgViewBox.d / hsvgViewBox.c
            s.g(ceil(wd.toDouble()).toInt(), ceil(hd.toDouble()).toInt())
        } else if (h != null && hsvgViewBox != null) {
            val hd: Float = h.d(defaultDPI)
            // Mirror of the width case: a height of 100 with view box c=100 and d=50 gives a width
            // of 100 * 100 / 50 = 200.
            val wd = hd * hsvgViewBox.c / hsvgViewBox.d
            s.g(ceil(wd.toDouble()).toInt(), ceil(hd.toDouble()).toInt())
        } else {
            // Used when no usable size can be resolved, such as a view box with no width or
            // height.
            s.g(512, 512)
        }

        return SimpleResource(PictureDrawable(picture))
    }
}
