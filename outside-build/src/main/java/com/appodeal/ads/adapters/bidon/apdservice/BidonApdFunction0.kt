/*
 * Dispatches one of many unrelated zero-argument actions chosen by an integer, casting the stored
 * target to whatever type that action needs. invoke maps each kind to a branch. Kinds 6 to 8 share
 * runAction, which switches on kind again to refresh a fragment, launch a fragment coroutine or
 * launch a view-scoped task. A target of the wrong type for its kind throws ClassCastException
 * only when invoked. Side-effect branches return Unit, kind 3 returns the overlay view, and the
 * rest return the result of a call.
 */
package com.appodeal.ads.adapters.bidon.apdservice

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.appodeal.ads.ApdServiceInitializationListener
import com.appodeal.ads.nativead.e_2
import com.appodeal.ads.nativead.f_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.o1_2
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.internal.m_2
import com.appodeal.consent.internal.p_2
import com.appodeal.consent.view.g_2
import com.vungle.warren.s_2
import com.vungle.warren.v_2
import detail.DetailPageFragment
import detail.DetailScreenFragment
import detail.DetailTask
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import org.bidon.applovin.impl.i_2
import org.bidon.applovin.impl.k_2
import org.bidon.vungle.d_2
import views.ViewTask
import viewscope.ViewLifecycle

/**
 * Shared no-argument callback; [kind] selects which action runs on [target].
 */
class BidonApdFunction0(target: Any?, kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixed at construction; 0 to 11 pick explicit branches, and any other value falls to the
     * final branch.
     */
    @JvmField
    val kind: Int = kind

    @JvmField
    val target: Any? = target

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as ApdServiceInitializationListener).onInitializationFailed(LoadingError.IncorrectAdunit)
                Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Any?).invoke()
                Unit
            }
            2 -> {
                val nativeAd = target as com.appodeal.ads.nativead.b
                o1_2(nativeAd, nativeAd.c, nativeAd.e, nativeAd.f, nativeAd.g)
            }
            3 -> {
                // Transparent clickable overlay with margins, added on top of the native ad view.
                val adView = target as e_2
                val view: View = RelativeLayout(adView.context)
                // -1 is MATCH_PARENT for both sides, so the overlay covers the parent minus the
                // same margin on every edge.
                val params: ViewGroup.MarginLayoutParams = RelativeLayout.LayoutParams(-1, -1)
                val margin = f_2.a
                params.setMargins(margin, margin, margin, margin)
                view.layoutParams = params
                val drawable = StateListDrawable()
                drawable.alpha = 100
                // A state list uses the first entry that matches, so the pressed entry must come
                // before the empty array, which matches every state; both colors are transparent.
                drawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(0))
                drawable.addState(IntArray(0), ColorDrawable(0))
                view.background = drawable
                adView.addView(view)
                view
            }
            4 -> {
                val presenter = target as p_2
                g_2(presenter.a, presenter, ConsentManager.consent, ConsentManager.customVendors)
            }
            5 -> {
                val webView = target as g_2
                webView.loadUrl("javascript: " + g_2.a(webView))
                // getAndSet(true) flips the flag and returns its old value in one step, so the
                // script runs on each call but only the first call launches the presenter
                // coroutine.
                if (!webView.i.getAndSet(true)) {
                    val presenter = webView.c
                    presenter.d.launch(block = m_2(presenter, null, null))
                }
                Unit
            }
            6 -> {
                // Kinds 6, 7 and 8 all route here, and runAction chooses the action by kind a
                // second time.
                runAction()
                Unit
            }
            7 -> {
                runAction()
                Unit
            }
            8 -> {
                runAction()
                Unit
            }
            9 -> org.bidon.applovin.impl.c_2(target as org.bidon.applovin.impl.e_2)
            10 -> org.bidon.applovin.impl.g_2(target as i_2)
            11 -> k_2(target as org.bidon.applovin.impl.m_2)
            else -> {
                // Any kind outside 0 to 11 lands here and returns the built config object instead
                // of Unit.
                val config: v_2 = s_2()
                config.c((target as d_2).a())
                config
            }
        }
    }

    /**
     * Kind 6 refreshes a fragment and 7 launches in a fragment scope; every other kind takes the
     * view branch and needs a View target.
     */
    fun runAction() {
        when (kind) {
            6 -> (target as DetailScreenFragment).refresh()
            // The task runs in the fragment's lifecycleScope, so it is cancelled once the
            // fragment's lifecycle is destroyed.
            7 -> (target as DetailPageFragment).lifecycleScope.launch(block = DetailTask(2, null))
            else -> ViewLifecycle.scopeOf(target as View).launchWhenResumed(ViewTask(2, null))
        }
    }
}
