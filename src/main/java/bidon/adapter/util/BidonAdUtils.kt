/*
 * Converts revenue from AdMob values, BidMachine auction results and plain prices into AdValue in
 * USD, and holds stateless helpers used around ad loading: a regulation Bundle, a dynamic
 * interface proxy, an AdMob banner size, a tinted bitmap and a support email chooser.
 */
package bidon.adapter.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdSize
import io.bidmachine.models.AuctionResult
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import org.bidon.admob.e_2
import org.bidon.sdk.ads.banner.BannerFormat
import org.bidon.sdk.logs.analytic.AdValue
import org.bidon.sdk.logs.analytic.Precision
import org.bidon.sdk.logs.logging.impl.logInfo
import org.bidon.sdk.regulation.Regulation
import com.google.android.gms.ads.AdValue as AdmobAdValue

internal object BidonAdUtils {

    /**
     * Micros are divided by one million, so 1_500_000 becomes 1.5; only precision type 3 maps to
     * Precise, and every other code, known or not, maps to Estimated.
     */
    fun AdmobAdValue.fromAdmobValue() = AdValue(
        valueMicros.toDouble() / 1_000_000.0,
        "USD",
        when (precisionType) {
            0 -> Precision.Estimated
            1 -> Precision.Estimated
            2 -> Precision.Estimated
            3 -> Precision.Precise
            else -> Precision.Estimated
        }
    )

    /**
     * A null receiver or null price yields 0.0; a price of 2.5 is divided by 1000 to 0.0025 and
     * reported as Precise.
     */
    fun AuctionResult?.fromAuctionResult() = AdValue(
        (this?.price ?: 0.0) / 1000.0,
        "USD",
        Precision.Precise
    )

    /**
     * Same division by 1000 as fromAuctionResult, so 2.5 gives 0.0025 and null gives 0.0, but the
     * value is marked Estimated.
     */
    fun Double?.fromPrice() = AdValue(
        (this ?: 0.0) / 1000.0,
        "USD",
        Precision.Estimated
    )

    fun Regulation.regulationBundle(): Bundle = Bundle().apply {
        logInfo("AdmobAdapter", "Applying regulation to ${org.bidon.admob.b.a.demandId}")
        // Null consent strings are left out of the bundle, while the GDPR flag is always written.
        usPrivacyString?.also {
            putString("IABUSPrivacy_String", it)
        }
        gdprConsentString?.also {
            putString("IABConsent_ConsentString", it)
        }
        putBoolean("IABConsent_SubjectToGDPR", gdprApplies)
    }

    fun <T> createProxy(
        clazz: Class<*>,
        invocationHandler: InvocationHandler?
    ): T? {
        if (invocationHandler == null) {
            return null
        }
        // The proxy implements only clazz, which Proxy requires to be an interface, and is defined
        // in this object's class loader.
        val proxy = Proxy.newProxyInstance(
            /* loader = */ BidonAdUtils::class.java.classLoader,
            /* interfaces = */ arrayOf(clazz),
            /* h = */ invocationHandler
        )
        @Suppress("UNCHECKED_CAST")
        return clazz.cast(proxy) as T
    }

    fun e_2.bannerSize(): AdSize {
        return when (bannerFormat) {
            BannerFormat.Banner -> AdSize.BANNER
            BannerFormat.LeaderBoard -> AdSize.LEADERBOARD
            BannerFormat.MRec -> AdSize.MEDIUM_RECTANGLE
            // Width comes from containerWidth, or the full display width when that is 0, converted
            // to dp: 1080 px at density 2.75 gives 392.
            BannerFormat.Adaptive -> {
                val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val density = outMetrics.density
                var adWidthPixels: Float = containerWidth
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }
                val adWidth = (adWidthPixels / density).toInt()
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
            }
        }
    }

    fun tintBitmap(context: Context, bitmapId: Int, color: Int): Bitmap {
        val bitmap = BitmapFactory.decodeResource(context.resources, bitmapId);
        val alpha = Color.alpha(color);
        val red = Color.red(color);
        val green = Color.green(color);
        val blue = Color.blue(color);
        val pixels = IntArray(bitmap.width * bitmap.height);
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height);
        // Only non-transparent pixels are recolored; the new alpha scales the tint's alpha by the
        // pixel's, so tint alpha 200 and pixel alpha 128 give 100.
        for (i in pixels.indices) {
            if (Color.alpha(pixels[i]) != 0) {
                pixels[i] =
                    Color.argb((alpha * (Color.alpha(pixels[i]) / 256.0f)).toInt(), red, green, blue)
            }
        }
        // setPixels needs a mutable bitmap, so the decoded one is copied as mutable ARGB_8888
        // before the tinted pixels are written.
        val tintBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        tintBitmap.setPixels(
            pixels,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        );
        return tintBitmap
    }

    fun sendSupportEmail(
        activity: FragmentActivity,
        emailSupport: String,
        appName: String,
        from: String,
        title: String?,
    ) {
        // The subject is "appName - from", and title, which may be null, becomes the chooser's
        // title.
        val i = Intent(Intent.ACTION_SEND)
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailSupport))
        i.putExtra(Intent.EXTRA_SUBJECT, "$appName - $from")
        i.type = "application/octet-stream"
        activity.startActivity(Intent.createChooser(i, title))
    }
}
