/*
 * Routes each ValueAnimator frame to one of three callbacks chosen by mode: 0 drives an
 * AttachAdsCoroutine, 1 hands the callback and animator to a static handler, and any other value
 * redraws a ShimmerFrameLayout. The callback's runtime type must match the mode, otherwise the
 * cast throws ClassCastException.
 */
package ui

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import com.appodeal.ads.adapters.admobnative.view.ShimmerFrameLayout

class AnimatorInvalidateListener : ValueAnimator.AnimatorUpdateListener {
    @JvmField
    val mode: Int
    @JvmField
    val callback: Drawable.Callback

    constructor(callback: Drawable.Callback, mode: Int) {
        this.callback = callback

        this.mode = mode
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> {
                val attachAdsCoroutine = callback as AttachAdsCoroutine
                // While the state is not ENABLED, the frame goes to the runner, if there is one,
                // with the source's current value, and nothing is invalidated; only in ENABLED
                // does the drawable redraw itself.
                if (attachAdsCoroutine.state != ShowState.ENABLED) {
                    val runner = attachAdsCoroutine.runner
                    if (runner != null) {
                        runner.update(attachAdsCoroutine.source.current())
                        return
                    }
                    return
                }
                attachAdsCoroutine.invalidateSelf()
            }
            1 -> {
                com.applovin.exoplayer2.ui.d_2.b(callback as com.applovin.exoplayer2.ui.d_2, valueAnimator)

            }
            else -> {
                val shimmerFrameLayout = callback as ShimmerFrameLayout
                shimmerFrameLayout.invalidate()
            }
        }
    }
}
