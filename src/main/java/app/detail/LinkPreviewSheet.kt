/*
 * Shows a bottom sheet that previews a link with an image and an HTML abstract, plus buttons to
 * open the link or toggle watch-later. The caller sets url and nameArticleFrom before showing.
 * onCreateView inflates a themed layout, starts LoadLinkInfoTask in the view model's IO scope and
 * observes the view model's liveData. Each state either dismisses the sheet or fills the views and
 * wires both buttons to clickListener.
 */
package app.detail

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ads.AppEventBus
import app.ads.TypedUrl
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LinkPreviewSheet : BottomSheetDialogFragment() {

    /**
     * These are plain fields, not fragment arguments, so a recreated fragment starts with both
     * null.
     */
    var url: String? = null
    var nameArticleFrom: String? = null
    lateinit var viewModel: LinkPreviewViewModel
    lateinit var previewImage: ImageView
    lateinit var definitionText: TextView
    lateinit var openButton: Button
    lateinit var addFavoriteButton: Button

    override fun getTheme(): Int = R.style.FullWidthBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape: the sheet gets its own show listener
            super.onCreateDialog(savedInstanceState).apply {
                (this as BottomSheetDialog).setOnShowListener(BottomSheetShowListener())
            }
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The theme comes from StaticData.theme: 0 gives AppTheme and any other value gives
        // AppTheme_Dark. Cloning the inflater makes the layout resolve its attributes against that
        // theme.
        val currentContext = ContextThemeWrapper(
            activity,
            if (StaticData.theme == 0) R.style.AppTheme else R.style.AppTheme_Dark
        )

        val localInflater = inflater.cloneInContext(currentContext)

        val view = localInflater.inflate(R.layout.modal_bottom_sheet_link_info, container, false)
        previewImage = view.findViewById(R.id.imgPreview)
        definitionText = view.findViewById(R.id.textDefinition)
        openButton = view.findViewById(R.id.buttonOpen)
        addFavoriteButton = view.findViewById(R.id.buttonAddFavorite)

        // The view model is scoped to this fragment, so it and its liveData survive a
        // configuration change while the fields above do not.
        viewModel = ViewModelProvider(this)[LinkPreviewViewModel::class.java]

        if (url != null) {
            val currentUrl = url!!
            val nameFrom = nameArticleFrom ?: ""
            // Loading runs off the main thread in the view model's scope, which is only cancelled
            // when the view model is cleared, not when this view goes away.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                LoadLinkInfoTask(currentUrl, viewModel, nameFrom).run()
            }
        } else {
            // restore from the state the view model already holds
            url = viewModel.liveData.value?.url
            nameArticleFrom = viewModel.liveData.value?.nameArticleFrom
        }

        viewModel.liveData.observe(this) { state ->
            state ?: return@observe
            // A state without link info closes the sheet rather than showing an empty preview. The
            // sheet slides out only once laid out: before that, hiding it would never finish.
            if (state.linkInfo == null) {
                view.doOnLayout { dismiss() }
                return@observe
            }

            // If the image fails to load, the launcher foreground drawable is shown instead.
            previewImage.load(state.linkInfo.mainImage.toUri()) {
                listener(
                    onError = { _, _ ->
                        previewImage.setImageResource(R.drawable.ic_launcher_foreground)
                    }
                )
            }
            definitionText.text = HtmlCompat.fromHtml(
                state.linkInfo.abstractText,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            openButton.visibility = View.VISIBLE

            // Both buttons share one listener that branches on the view id. They get it only once
            // a state with link info arrives.
            openButton.setOnClickListener(clickListener)
            addFavoriteButton.setOnClickListener(clickListener)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        val bottomSheetDialog = requireDialog() as BottomSheetDialog
        // This makes dismiss() slide the sheet out, as the dismissal in the observer expects.
        bottomSheetDialog.setDismissWithAnimation(true)
    }

    internal val clickListener = View.OnClickListener { view ->
        view ?: return@OnClickListener
        // This reads the newest state at click time, so the click acts on the link info currently
        // shown.
        val linkInfo =
            viewModel.liveData.value!!.linkInfo ?: return@OnClickListener

        when (view.id) {
            R.id.buttonOpen -> {
                // Analytics get the link type code, the source article name and the sheet's url,
                // with empty strings for missing values.
                TrackerUtils.previewLinkOpen(
                    linkInfo.type.code, nameArticleFrom ?: "", url ?: ""
                )
                AppEventBus.getInstance().openUrl(TypedUrl(linkInfo.type, linkInfo.externalUrl))
            }

            R.id.buttonAddFavorite -> {
                TrackerUtils.previewLinkAddWatchLater(nameArticleFrom ?: "", url ?: "")
                // Toggles watch-later for the link's id. The first callback runs ToastLaunchTask
                // on the fragment's lifecycle scope. The second passes its argument to
                // ClickHandlerLambda, built from this fragment and 0.
                RepoItems.toggleWatchLater(
                    linkInfo.id,
                    { lifecycleScope.launch { ToastLaunchTask().run() } },
                    { ClickHandlerLambda(this, 0).invoke(it) })
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
