/*
 * Base screen for one article's detail: onCreate loads static data, sets the layout, toolbar,
 * fragment and transitions, and hands each value of the detail view model to DetailEventHandler.
 * While resumed it takes ad, link and preview events from the app event bus. Link and gallery
 * openings share the static lastUpdateTime to space interstitials three seconds apart, and link
 * clicks also take loadMutex. PDF export renders htmlContent in an off-screen WebView, after a
 * rewarded ad unless ads are disabled.
 */
package app.detail

import android.content.Context
import android.os.Bundle
import android.print.PrintManager
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionInflater
import android.view.MenuItem
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import app.ads.AppEventBus
import app.ads.DetailAdsEvent
import app.ads.ArticleLink
import app.ads.TypedUrl
import app.ads.rewarded.RewardedAdDialog
import app.ads.rewarded.ViewStateHolder
import toolbar.PrintWebViewClient

abstract class BaseDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by every instance: the elapsedRealtime of the last accepted interstitial request;
         * starting at 0 lets the first request through once the device has been up more than three
         * seconds.
         */
        var lastUpdateTime: Long = 0
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Assigned in attachBaseContext, which runs before onCreate reads it for the print service.
     */
    lateinit var originalBaseContext: Context
    /**
     * Stays null when static data fails to load, because onCreate then skips the whole setup.
     */
    var printManager: PrintManager? = null

    var toolbar: Toolbar? = null
    var toolbarTitle: TextView? = null
    var headerImage: ImageView? = null
    var collapsingToolbar: CollapsingToolbarLayout? = null

    /**
     * One instance per activity; the gallery flow shows it while an interstitial runs and
     * dismisses it afterwards.
     */
    val waitDialog = WaitDialogFragment()
    /**
     * Created in onCreate only when static data loaded; null otherwise.
     */
    var viewState: ViewStateHolder? = null
    var htmlContent: String? = null
    var subtitle: String? = null
    /**
     * Held by ShowInterstitialThenOpenLink around its time check, so link clicks are handled one
     * at a time.
     */
    val loadMutex: Mutex = Mutex()

    /**
     * The unwrapped base context is kept before the locale wrapper is applied. SplitCompat runs
     * after super so this activity can reach split-delivered resources.
     */
    final override fun attachBaseContext(base: Context) {
        originalBaseContext = base
        super.attachBaseContext(LocaleHelper.onAttach(base))

        SplitCompat.installActivity(this)
    }

    fun requestPdfExport() {
        // The menu tap is recorded before the ad check, so both paths count it.
        TrackerUtils.actionPdf_click_menu_item()
        // Users with ads disabled print straight away. Otherwise printing follows a rewarded ad.
        // An ad error still prints, while cancel or close prints nothing.
        if (PreferencesHelper.isAdsDisabled(this)) {
            printPdf()
        } else {
            TrackerUtils.actionPdf_show_rewarded()
            RewardedAdDialog.showRewardedAdDialog(
                this,
                AdsManager.Companion.Place.PdfExport,
                R.string.alert_start_rewarded_for_clear_history_msg,
                R.string.alert_start_rewarded_for_clear_history_title,
                {
                    printPdf()
                },
                {},
                {
                    printPdf()
                },
                {}
            )
        }
    }

    fun printPdf() {
        // The call is recorded even when there is no HTML and nothing is printed.
        TrackerUtils.actionPdf_printPdf()
        // If no HTML has been set yet, the export does nothing. Each export builds a new WebView
        // that is never attached to the layout.
        htmlContent?.let { html ->
            WebView(this).apply {
                webViewClient = PrintWebViewClient(this@BaseDetailActivity)
                // The asset base URL lets relative paths in the HTML resolve to files in the app's
                // assets.
                loadDataWithBaseURL(
                    "file:///android_asset/",
                    html,
                    "text/html; charset=UTF-8",
                    "UTF-8",
                    null
                )
            }
        }
    }

    /**
     * Empty here for subclasses to override; StartDetailAdsCoroutine also calls it directly, not
     * only through the bus on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onShowAds(event: DetailAdsEvent){

    }

    /**
     * When user clicks on href link in text, we run this function
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onClickUrl(event: TypedUrl) {
        // The event arrives on a background thread, and the URL is handled on the Default
        // dispatcher inside the activity's lifecycle scope.
        lifecycleScope.launch(Dispatchers.Default) { ShowInterstitialThenOpenLink(event, this@BaseDetailActivity).run() }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Ad events are delivered only between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        // Registering after super starts delivery once resumed; EventBus throws if a subscriber
        // registers twice, so this pairs with the unregister in onPause.
        AppEventBus.getInstance().register(this)
    }

    override fun onPause() {
        // Unregistering happens before super.onPause, so no event arrives once pausing starts.
        AppEventBus.getInstance().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun showPreviewLink(event: ArticleLink) {
        // The preview waits until the activity is resumed and is dropped if the lifecycle ends
        // first.
        lifecycleScope.launchWhenResumed { DetailSetupJob(event, this@BaseDetailActivity).execute() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Static data must be loaded before super.onCreate. If it fails to load, no layout is set
        // and every view field stays null.
        StaticData.loadData(this, false)
        super.onCreate(savedInstanceState)

        if (StaticData.isLoaded) {
            setContentView(R.layout.detailscreen_activity_v2)

            // find Toolbar
            toolbar = findViewById(R.id.toolbar)
            toolbarTitle = findViewById(R.id.toolbar_title)
            collapsingToolbar = findViewById(R.id.collapsing_toolbar)
            headerImage = findViewById(R.id.imageCollapsingTollbar)

            // A fresh holder on each creation, so view state does not outlive the activity
            // instance.
            viewState = ViewStateHolder()

            // ViewModelProvider returns the same view model after a configuration change, yet
            // loadDetail runs again on every creation with the current extras.
            val detailArticleViewModel = ViewModelProvider(this).get(DetailViewModel::class.java)
            // This throws if the activity was started without extras.
            detailArticleViewModel.loadDetail(intent.extras!!)
            // The observer follows this activity's lifecycle; every new value goes to a new
            // DetailEventHandler of kind 0.
            detailArticleViewModel.detail.observe(this) {
                DetailEventHandler(this, 0).invoke(it)
            }
            // The print service comes from the unwrapped base context, not from the locale-wrapped
            // activity.
            printManager = originalBaseContext.getSystemService(PRINT_SERVICE) as PrintManager

            //  IInit Toolbar
            setSupportActionBar(toolbar)


            // The fragment gets the same extras the view model was loaded from.
            val detailFragment = DetailFragment().apply {

                this.arguments = intent.extras
            }

            // This commit does not throw if state was already saved. Replace leaves a single
            // fragment in the container.
            supportFragmentManager.beginTransaction()
                .replace(R.id.item_detail_container, detailFragment)
                .commitAllowingStateLoss()

            // Show the Up button in the action bar.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // These casts throw if the transition XML root is not a fade or a slide.
            val fade = TransitionInflater.from(this).inflateTransition(R.transition.activity_fade) as Fade
            window.enterTransition = fade

            val slide = TransitionInflater.from(this).inflateTransition(R.transition.activity_slide) as Slide
            window.returnTransition = slide
        } else j_2.h().restartApp(this)
    }

    /**
     * This is final so subclasses cannot bypass the home and PDF handling.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than home and PDF go to the default handling.
        when (item.itemId) {
            android.R.id.home -> {
                // Finishing after the transition lets the slide return transition play.
                supportFinishAfterTransition()
                return true
            }
            R.id.action_pdf -> {
                requestPdfExport()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener releases the handler the header image held.
        headerImage?.setOnClickListener(null)
    }


}
