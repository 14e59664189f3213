/*
 * Shows one detail entry. onCreate gets DetailViewModel, asks it to load from the fragment
 * arguments and observes the detail, running PrepareDetailAction for each value once the fragment
 * is resumed. onCreateView builds the views, the WebView and the two sponsored link texts chosen
 * in onCreate. onCreateOptionsMenu shows the share item only when both shareText and the loaded
 * detail exist, and onResume invalidates the menu so this check runs again. viewModel is cleared
 * in onDestroyView and fetched again in onCreateView, so it is null whenever there is no view.
 */
package app.detail

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.widget.ShareActionProvider
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuItemCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Link
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

import app.util2.LinkUtils
import bidon.adapter.util.BidonAdUtils
import io.sentry.hints.j_2
import ui.ItemPdfCallback

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Acts as its own click listener for the two sponsored link texts and the feedback text,
 * dispatching on the view id.
 */
class DetailFragment() : Fragment(), View.OnClickListener {
    private lateinit var progressContainer: View
    private lateinit var scrollContainer: NestedScrollView
    /**
     * Last state applied by setLoading; it starts false and survives view rebuilds because it
     * lives on the fragment, not the view.
     */
    private var loading: Boolean = false
    lateinit var webView: WebView
    /**
     * Picked in onCreate; both links stay null when ads are disabled or the config turns off links
     * in the detail view.
     */
    private var definitionLink: Link? = null
    private var definitionLinkUnder: Link? = null
    var viewModel: DetailViewModel? = null
    /**
     * Public and never assigned in this class; the share item stays hidden until it is non-null.
     */
    var shareText: String? = null
    private lateinit var textUnderDefinition: TextView
    private lateinit var textUnderDefinitionUnder: TextView
    private lateinit var feedBackText: TextView
    private var shareProvider: ShareActionProvider? = null

    fun setLoading(isLoading: Boolean) {
        // Animations need the activity as context, so the call is dropped while detached or
        // finishing; the null check runs first because requireActivity would throw.
        if (activity == null || requireActivity().isFinishing) return
        if (loading == isLoading) {
            return
        }
        loading = isLoading

        // A true value fades the progress out and shows the scroll content; false does the reverse
        // and makes the scroll INVISIBLE rather than GONE, so it keeps its layout space.
        if (isLoading) {
            progressContainer.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    android.R.anim.fade_out
                )
            )
            scrollContainer.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    android.R.anim.fade_in
                )
            )
            progressContainer.visibility = View.GONE
            scrollContainer.visibility = View.VISIBLE
        } else {
            progressContainer.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    android.R.anim.fade_in
                )
            )
            scrollContainer.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    android.R.anim.fade_out
                )
            )
            progressContainer.visibility = View.VISIBLE
            scrollContainer.visibility = View.INVISIBLE
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.textUnderDefinition -> {
                // Each link is marked as clicked through LinkUtils before its URL is opened in
                // whatever app handles ACTION_VIEW.
                definitionLink?.apply {
                    LinkUtils.markClicked(activity, this)
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                }
            }
            R.id.textUnderDefinitionUnder -> {
                definitionLinkUnder?.apply {
                    LinkUtils.markClicked(activity, this)
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                }
            }
            R.id.feedBackText -> {
                // The email is sent only when a detail has loaded and the fragment is attached;
                // the label passed is lang/name, for example "en" and "Rex" give "en/Rex".
                viewModel?.detail?.value?.let { detail ->
                    activity?.let { activity ->
                        BidonAdUtils.sendSupportEmail(
                            activity, getString(R.string.emailSupport),
                            getString(R.string.app_name), "${StaticData.lang}/${detail.name}",
                            getString(R.string.changeEmail)
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the fragment is registered for options-menu callbacks
        // from the start.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        val args = arguments
        viewModel = ViewModelProvider(this)[DetailViewModel::class.java]
        // Without arguments nothing is requested here, and the observer below only fires if the
        // view model already holds a detail.
        args?.let { viewModel?.loadDetail(it) }
        // Observed with the fragment itself as lifecycle owner, not the view's, so the observer
        // outlives view rebuilds; launchWhenResumed holds the preparation until the fragment is
        // resumed.
        viewModel!!.detail.observe(this) {
            lifecycleScope.launchWhenResumed { PrepareDetailAction(this@DetailFragment, it).execute() }
        }
        if (!PreferencesHelper.isAdsDisabled(activity)) {
            val myApplication = MyApplication.appContext
            val detailsLinks = j_2.h().getAppComponent().crossPromoSettings.showLinksInDetailView
            // The second link is picked with LOW priority and is given the first pick, while the
            // first uses MEDIUM.
            if (detailsLinks) {
                definitionLink = LinkUtils.pickRandomLink(Link.PRIORITY.MEDIUM, null)
                definitionLinkUnder =
                    LinkUtils.pickRandomLink(Link.PRIORITY.LOW, definitionLink)
            }
        }
        TrackerUtils.trackerScreen(getString(R.string.detailsScreenView))
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Low-end devices get a separate menu file and skip the animated PDF action entirely.
        if (StaticData.isLowEndDevice)
            inflater.inflate(R.menu.menu_share_low_perfomance_device, menu)
        else
            inflater.inflate(R.menu.menu_share, menu)

        val searchItem = menu.findItem(R.id.action_share)
        val pdfItem = menu.findItem(R.id.action_pdf)

        if(!StaticData.isLowEndDevice) {
            val pdfItemLottieAnimationView =
                pdfItem.actionView?.findViewById<LottieAnimationView>(R.id.pdf_item)

            val myApplication = MyApplication.appContext
            val config = j_2.h().getAppComponent()
            val urlFromConfig = config.pdfExportJsonUrl
            val repeatCountFromConfig = config.pdfExportRepeatCount
            val repeatSpeedFromConfig = config.pdfExportRepeatSpeed

            // With an empty URL no remote animation is set and no failure listener is attached,
            // but repeat count and speed are still applied below.
            if (urlFromConfig.isNotEmpty()) {
                pdfItemLottieAnimationView?.setAnimationFromUrl(urlFromConfig)

                pdfItemLottieAnimationView?.setFailureListener(
                    ItemPdfCallback(
                        pdfItemLottieAnimationView, urlFromConfig
                    )
                )
            }

            pdfItemLottieAnimationView?.repeatCount = repeatCountFromConfig
            pdfItemLottieAnimationView?.speed = repeatSpeedFromConfig.toFloat()

            // Only a host activity that is a BaseDetailActivity receives the export request; any
            // other host makes the click do nothing.
            pdfItemLottieAnimationView?.setOnClickListener {
                (activity as? BaseDetailActivity)?.requestPdfExport()
            }
        }

        val detail = viewModel?.detail?.value

        // Both values are needed, for example shareText "..." with detail name "Rex" in lang "en"
        // gives the extra detailName "en/Rex"; if either is missing, share and PDF items are both
        // hidden.
        if (shareText != null && detail != null) {
            searchItem.isVisible = true
            val detailName = "${StaticData.lang}/${detail.name}"
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareText)
                putExtra("detailName", detailName)
                type = "text/plain"
            }
            // The unchecked cast assumes the share item in both menu files carries a
            // ShareActionProvider.
            shareProvider = MenuItemCompat.getActionProvider(searchItem) as ShareActionProvider

            shareProvider?.apply {
                setShareIntent(sendIntent)
            }

            shareProvider?.setOnShareTargetSelectedListener { source, intent ->
                false
            }
        } else {
            searchItem.isVisible = false
            pdfItem.isVisible = false
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.detailscreen_fragment, container, false)
        progressContainer = view.findViewById(R.id.progressContainer)
        scrollContainer = view.findViewById(R.id.scrollView)

        // On the first view loading is still false, so this call returns at once and the layout's
        // own visibility stands; on a rebuilt view after setLoading(true) it brings the progress
        // back.
        setLoading(false)

        textUnderDefinition = view.findViewById(R.id.textUnderDefinition)
        textUnderDefinitionUnder = view.findViewById(R.id.textUnderDefinitionUnder)
        feedBackText = view.findViewById(R.id.feedBackText)
        textUnderDefinition.setOnClickListener(this)
        textUnderDefinitionUnder.setOnClickListener(this)
        feedBackText.setOnClickListener(this)
        feedBackText.text = HtmlCompat.fromHtml(getString(R.string.did_you_find_a_mistake_email_us_for_a_quick_fix), HtmlCompat.FROM_HTML_MODE_COMPACT)

        // With no sponsored link picked, the whole sponsored block and both texts are removed from
        // layout.
        if (definitionLink == null && definitionLinkUnder == null) {
            view.findViewById<View>(R.id.linearLayout7).visibility = View.GONE
            view.findViewById<View>(R.id.sponsoredTextUnderFrame).visibility = View.GONE
            textUnderDefinition.visibility = View.GONE
            textUnderDefinitionUnder.visibility = View.GONE
        }

        definitionLink?.apply {
            val def = definition
            // Each text is the link's definition followed by the ads label in bold, rendered as
            // HTML.
            val ads = String.format(" (<b>%s</b>)", getString(R.string.ads))
            textUnderDefinition.text = Html.fromHtml(def + ads)
        }

        definitionLinkUnder?.apply {
            val def = definition
            val ads = String.format(" (<b>%s</b>)", getString(R.string.ads))
            textUnderDefinitionUnder.text = Html.fromHtml(def + ads)
        }

        webView = view.findViewById(R.id.webViewContainer)
        webView.clearHistory()
        webView.clearFormData()
        // Passing true also clears the disk cache, so each new view starts without content cached
        // by the WebView.
        webView.clearCache(true)
        val res = resources
        val theme = StaticData.theme
        webView.setBackgroundColor(
            res.getColor(
                if (theme == null || theme != 0) R.color.background_color_dark
                else R.color.background_color_light
            )
        )
        webView.setWebViewClient(DetailWebViewClient(this))

        val settings = webView.settings
        val fontSize = StaticData.fontSize

        settings.defaultFontSize = fontSize.toInt()
        settings.defaultTextEncodingName = "utf-8"
        // Network loads stay allowed while JavaScript is turned off, so the page can fetch remote
        // resources but runs no scripts.
        settings.blockNetworkLoads = false
        settings.javaScriptEnabled = false
        // A view made again after onDestroyView, as when the pane comes back from the back stack,
        // takes the view model back and shows the detail it has already loaded, which the
        // observer set in onCreate does not deliver a second time.
        if (viewModel == null) {
            viewModel = ViewModelProvider(this)[DetailViewModel::class.java]
            viewModel!!.detail.value?.let {
                lifecycleScope.launchWhenResumed { PrepareDetailAction(this@DetailFragment, it).execute() }
            }
        }
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // From here viewModel is null until a view is made again, so feedback clicks and the share
        // check treat the detail as not loaded.
        viewModel = null
        // The feedback text's listener is left in place; only the two link listeners and the share
        // listener are cleared here.
        textUnderDefinition.setOnClickListener(null)
        textUnderDefinitionUnder.setOnClickListener(null)
        shareProvider?.setOnShareTargetSelectedListener(null)
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding the menu reruns onCreateOptionsMenu, so the share item appears once shareText
        // has been set from outside.
        if (!TextUtils.isEmpty(shareText)) {
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Compresses at quality 80, which Android ignores for lossless formats such as PNG, and
     * returns a stream over the whole byte array held in memory.
     */
    fun compressBitmap(
        image: Bitmap, format: Bitmap.CompressFormat
    ): ByteArrayInputStream {
        val baos = ByteArrayOutputStream()
        image.compress(format, 80, baos)
        val compressedData = baos.toByteArray()
        return ByteArrayInputStream(compressedData)
    }
}
