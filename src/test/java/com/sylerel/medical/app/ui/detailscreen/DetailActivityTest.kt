/*
 * Drives DetailActivity through the whole app under Robolectric. Each test publishes remote config
 * values and starts the app at its list. It then opens an entry by numeric id or by url and waits
 * until the fragment's WebView has been given its page. LoadingWebView replaces the WebView shadow
 * so every load reports success at once, and it records each page's HTML in a shared list, which
 * lets offscreen pages such as the PDF export be checked. Results are read from WebView shadows,
 * started intents, dialogs, toasts, logs and the app's content provider.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ads.AppEventBus
import app.ads.TypedUrl
import app.detail.BaseDetailActivity
import app.detail.DetailFragment
import app.detail.LinkPreviewSheet
import app.detail.PreviewType
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.data.models.StaticData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.zip.CRC32

/** A phone's WebView finishes loading the page it is given. */
@Implements(WebView::class)
class LoadingWebView : ShadowWebView() {
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        // The client's success callbacks fire before the data is handed on, so code waiting for a
        // finished load runs at once.
        performSuccessfulPageLoadClientCallbacks()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        // Every page given to any WebView is kept in load order, including pages of offscreen
        // views; null data is stored as an empty string.
        pages.add(data.orEmpty())
    }

    /**
     * Shared by all WebViews and not cleared here, so the checks read only its last entry.
     */
    companion object { val pages = ArrayList<String>() }
}

/** Another subscriber that holds the bus's background thread until it is [free]. */
class BusyBackground {
    val free = CountDownLatch(1)

    /**
     * Priority 1 puts this subscriber ahead of default-priority ones for the same event, so the
     * background thread is held before they receive it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 1)
    fun onClickUrl(event: TypedUrl) { free.await() }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoadingWebView::class])
class DetailActivityTest {
    private lateinit var list: ItemsListActivity

    /** Starts the app to its list, with what the remote config console has [published]. */
    private fun startApp(vararg published: Pair<String, String>) {
        // Clearing first keeps one test's published values out of the next; with no pairs, the app
        // sees its defaults.
        FirebaseRemoteConfig.published.clear()
        FirebaseRemoteConfig.published.putAll(published)
        // The 3 s gap between interstitial steps is kept across screens; the phone's clock starts again each test.
        BaseDetailActivity.lastUpdateTime = 0
        list = Phone.startApp()
    }

    /** Opens an entry as the list does ("item_id") or a link does ("url"), and waits for its page. */
    private fun open(key: String, value: Any): DetailActivity {
        val intent = Intent(list, DetailActivity::class.java)
        // Int values stay Int because the id is read as an Int extra; anything else goes in as its
        // string, e.g. open("url", "triceratops").
        if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value.toString())
        val activity = Phone.start(DetailActivity::class.java, intent)
        // The activity counts as ready once its fragment's WebView has received page data through
        // loadDataWithBaseURL.
        assertTrue(Phone.runUntil(10_000) { page(activity) != null })
        return activity
    }

    private fun fragment(a: DetailActivity) = a.supportFragmentManager.findFragmentById(R.id.item_detail_container) as DetailFragment
    /**
     * Reads the data of the last loadDataWithBaseURL call from the WebView shadow; it is null
     * until a page has been loaded.
     */
    private fun page(a: DetailActivity): String? = shadowOf(fragment(a).webView).lastLoadDataWithBaseURL?.data
    private fun texts(a: android.app.Activity) = Phone.texts(a.window.decorView)
    /**
     * Hands the URL straight to the page client's shouldOverrideUrlLoading, as a link click inside
     * the page would.
     */
    private fun tap(a: DetailActivity, url: String) = fragment(a).webView.let { shadowOf(it).webViewClient.shouldOverrideUrlLoading(it, url) }
    /**
     * The authority is the package name plus ".base" and the path picks the table; the result is
     * column 1 of every row in cursor order, and use closes the cursor.
     */
    private fun query(path: String) = list.contentResolver.query(
        Uri.parse("content://${list.packageName}.base/$path"), null, null, null, null)!!.use { c -> List(c.count) { c.moveToPosition(it); c.getString(1) } }

    @Test
    fun showsTheArticleByIdAndByUrlAndAddsItToTheHistory() {
        startApp()
        val byId = open("item_id", 1)
        assertTrue(page(byId)!!.contains("about 12 m long"))
        assertTrue(page(byId)!!.contains("href=\"style/style_light.css\""))
        assertEquals("Tyrannosaurus", byId.toolbarTitle!!.text.toString())
        // Sponsored links stay off with the remote config's default.
        assertFalse(fragment(byId).view!!.findViewById<TextView>(R.id.textUnderDefinition).isShown)
        // The page has loaded: the content shows instead of the progress.
        assertTrue(texts(byId).contains(list.getString(R.string.did_you_find_a_mistake_email_us_for_a_quick_fix).replace("<u>", "").replace("</u>", "")))

        val byUrl = open("url", "triceratops")
        assertTrue(page(byUrl)!!.contains("three horns"))
        assertEquals("Triceratops", byUrl.toolbarTitle!!.text.toString())
        // History lists the newest entry first, so Triceratops, opened second, leads; the check
        // polls until the rows appear.
        assertTrue(Phone.runUntil(3_000) { query("history").take(2) == listOf("Triceratops", "Tyrannosaurus") })
    }

    @Test
    fun sharesTheArticleText() {
        startApp()
        val a = open("item_id", 3)
        val menu = shadowOf(a).optionsMenu
        assertTrue(menu.findItem(R.id.action_share).isVisible)
        // The share action provider holds its intent in its chooser model.
        val model = Class.forName("androidx.appcompat.widget.ActivityChooserModel")
            .getMethod("get", Context::class.java, String::class.java).apply { isAccessible = true }.invoke(null, a, "share_history.xml")
        // The model class is not public API, so getIntent is reached by reflection; it returns the
        // intent the share action would send.
        val share = model.javaClass.getMethod("getIntent").apply { isAccessible = true }.invoke(model) as Intent
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals("en/Stegosaurus", share.getStringExtra("detailName"))
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The share text begins with a store link, the app name and the title on separate lines,
        // followed by the article's text with its markup stripped.
        assertTrue(text.startsWith("https://links.example/dinosaurs Dinosaur Encyclopedia (Free)\nStegosaurus\n"))
        assertTrue(text.contains("two rows of plates"))
        assertFalse(text.contains("<"))
    }

    @Test
    fun reportsAMistakeByEmailNamingTheEntry() {
        startApp()
        val a = open("item_id", 2)
        fragment(a).view!!.findViewById<TextView>(R.id.feedBackText).performClick()
        // The feedback tap starts a chooser whose EXTRA_INTENT carries the mail intent.
        val chooser = shadowOf(Phone.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The subject joins the app name and the entry's prefixed name with a dash.
        assertEquals("Dinosaur Encyclopedia - en/Triceratops", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(list.getString(R.string.emailSupport), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun exportsToPdfAfterTheRewardedAdStep() {
        startApp()
        val a = open("item_id", 1)
        // The menu item shows an animated icon; tapping it asks for the export.
        shadowOf(a).optionsMenu.findItem(R.id.action_pdf).actionView!!.findViewById<android.view.View>(R.id.pdf_item).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Watch the video: no ad fills, and an ad error still prints.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With no ad filled, the export still goes ahead; the page it loads offscreen is not the
        // fragment's, so it is read from the shared page list.
        assertTrue(Phone.runUntil(5_000) { LoadingWebView.pages.last().contains(list.getString(R.string.exported_to_pdf)) })
        assertTrue(LoadingWebView.pages.last().contains("about 12 m long"))
        // The offscreen page, once loaded, goes to the print framework (which this phone lacks).
        assertTrue(Phone.runUntil(3_000) { ShadowLog.getLogsForTag("PrintManager").any { it.msg.contains("print not available") } })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun previewsAnInArticleLinkThenSavesItForLaterOrOpensIt() {
        startApp()
        val a = open("item_id", 1)
        tap(a, "x-data://en.dbpedia.org/resource/Triceratops")
        // Polls until the sheet is added under its tag and its open button is shown.
        assertTrue(Phone.runUntil(5_000) { (a.supportFragmentManager.findFragmentByTag("PreviewLinkModalBottomSheet") as LinkPreviewSheet?)?.openButton?.isShown == true })
        val sheet = a.supportFragmentManager.findFragmentByTag("PreviewLinkModalBottomSheet") as LinkPreviewSheet
        assertEquals("Triceratops: three horns and a bony frill.", sheet.definitionText.text.toString())
        assertTrue(Phone.runUntil(5_000) { Phone.shows(sheet.previewImage, "en/thumbnails/2_small.png") }) // from the image host

        sheet.addFavoriteButton.performClick()
        assertTrue(Phone.runUntil(3_000) { ShadowToast.getTextOfLatestToast() == list.getString(R.string.links_added_to_watch_later) })
        // The watch-later table keeps the full link, newest entry first.
        assertEquals("x-data://en.dbpedia.org/resource/Triceratops", query("watch_later").first())

        fun pane() = list.supportFragmentManager.findFragmentById(R.id.item_detail_container) as DetailFragment?
        // The main screen takes the link on the main thread as it is posted, even while the bus's background thread is busy.
        val busy = BusyBackground().also { AppEventBus.getInstance().register(it) }
        sheet.openButton.performClick()
        // Commits the pane's fragment now, so its arguments can be read while the background
        // thread is still held.
        list.supportFragmentManager.executePendingTransactions()
        val taken = pane()?.arguments?.getString("url")
        // The latch is freed and the subscriber removed before any assertion, so a failing check
        // cannot leave the bus thread blocked.
        busy.free.countDown()
        AppEventBus.getInstance().unregister(busy)
        assertEquals("triceratops", taken)
        assertTrue(Phone.runUntil(5_000) { Phone.top() != a && Phone.top() is DetailActivity })
        val opened = Phone.top() as DetailActivity
        assertEquals("triceratops", opened.intent.getStringExtra("url"))
        assertTrue(Phone.runUntil(5_000) { page(opened)?.contains("three horns") == true })
        // The main screen, back in front, shows the previewed article in its pane, which covers the list.
        assertTrue(Phone.runUntil(10_000) { pane()?.let { shadowOf(it.webView).lastLoadDataWithBaseURL?.data?.contains("three horns") } == true })
        // Alpha 255 is a fully opaque background, so the list beneath cannot show through the
        // pane.
        assertEquals(255, (pane()!!.view!!.background as ColorDrawable).alpha)
        // A second article opened into the pane replaces it; Back brings the first one back, loaded.
        val first = pane()!!
        // Posting an article TypedUrl straight to the bus opens it in the pane, as the sheet's
        // button did.
        AppEventBus.getInstance().openUrl(TypedUrl(PreviewType.ARTICLE, "stegosaurus"))
        assertTrue(Phone.runUntil(10_000) { pane() !== first })
        // Back pops the replacement, so the same fragment instance returns and its WebView
        // receives the first article again.
        list.onBackPressed()
        assertTrue(Phone.runUntil(10_000) { pane() === first && shadowOf(first.webView).lastLoadDataWithBaseURL?.data?.contains("three horns") == true })

        // A link the database lacks closes its preview again.
        var previewed = false
        // Not recursive: only fragments added directly to this activity's manager set the flag,
        // and once set it stays true.
        opened.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) { previewed = previewed || f is LinkPreviewSheet }
        }, false)
        tap(opened, "x-data://en.dbpedia.org/resource/Nothing")
        // Proves that the preview was created and then removed, not merely that it was never
        // shown.
        assertTrue(Phone.runUntil(5_000) { previewed && opened.supportFragmentManager.findFragmentByTag("PreviewLinkModalBottomSheet") == null })
    }

    @Test
    fun showsSponsoredLinksUnderTheArticleAndOpensThem() {
        startApp("crosspromo_settings" to "{\"showLinksInDetailView\": true}")
        val a = open("item_id", 4)
        val under = fragment(a).view!!.findViewById<TextView>(R.id.textUnderDefinition)
        assertTrue(under.isShown)
        // One of two promoted titles is shown; single fails unless exactly one of them matches the
        // label with its " (Ads)" suffix.
        val link = listOf("Birds: an offline encyclopedia", "Minerals and rocks, offline").single { under.text.toString() == "$it (Ads)" }
        assertTrue(fragment(a).view!!.findViewById<TextView>(R.id.textUnderDefinitionUnder).text.endsWith(" (Ads)"))
        under.performClick()
        val view = shadowOf(Phone.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The clicked link's id is recorded: 1 for the birds entry and 2 for minerals, matching
        // the title chosen above.
        assertEquals(if (link.startsWith("Birds")) 1 else 2, StaticData.LinkIdsClicked.last())
        assertTrue(view.dataString!!.endsWith(if (link.startsWith("Birds")) "com.example.birds" else "com.example.minerals"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun headerImageOpensTheGalleryOfTheEntry() {
        startApp()
        val a = open("item_id", 1)
        // The header shows the entry's image from the image host (its stand-in here).
        assertTrue(Phone.runUntil(5_000) { a.headerImage!!.isShown && Phone.shows(a.headerImage!!, "en/thumbnails/1_small.png") })
        a.headerImage!!.performClick()
        assertTrue(Phone.runUntil(10_000) { Phone.top() is GalleryActivity })
        val gallery = Phone.top() as GalleryActivity
        // The gallery is started with the same entry id, and entry 1 has two images.
        assertEquals(1, gallery.intent.getIntExtra("item_id", 0))
        val pager = gallery.findViewById<ViewPager>(R.id.container)
        assertEquals(2, pager.adapter!!.count)
        assertTrue(Phone.runUntil(3_000) { texts(gallery).containsAll(listOf("Tyrannosaurus skull", "https://dino.example/gallery/1_1.png", "Tyrannosaurus standing")) })
        // instantiateItem hands back the fragment of that page, whose view holds the image to
        // check.
        fun image(page: Int) = (pager.adapter!!.instantiateItem(pager, page) as Fragment).view!!.findViewById<ImageView>(R.id.imgDisplay)
        assertTrue(Phone.runUntil(5_000) { Phone.shows(image(0), "en/gallery/1_1.png") })
        pager.currentItem = 1 // a swipe to the next image
        assertTrue(Phone.runUntil(5_000) { Phone.shows(image(1), "en/gallery/1_2.png") })
    }

    /** The PNG's chunks all carry their right checksums. */
    private fun isWholePng(bytes: ByteArray): Boolean = runCatching {
        // The first eight bytes must equal the signature array; any read past the end, as from a
        // cut-off chunk, throws inside runCatching and yields false.
        if (!bytes.copyOf(8).contentEquals(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))) return false
        // ByteBuffer reads big-endian by default, which matches how each chunk's length and
        // checksum are stored.
        val b = ByteBuffer.wrap(bytes).position(8)
        while (b.hasRemaining()) {
            val length = b.int
            // The checksum covers the 4-byte chunk type and the data, so it spans length + 4 bytes
            // from the type's position; a 13-byte chunk is checked over 17 bytes.
            val crc = CRC32().apply { update(bytes, b.position(), length + 4) }
            b.position(b.position() + length + 4)
            // The stored checksum reads as a signed Int; masking makes it unsigned so it can be
            // compared with CRC32.value, e.g. -1 becomes 4294967295.
            if (b.int.toLong() and 0xffffffffL != crc.value) return false
        }
        true
    }.getOrDefault(false)

    @Test
    fun servesTheArticleImagesFromTheEncryptedAssets() {
        startApp()
        val webView = fragment(open("item_id", 1)).webView
        val client = shadowOf(webView).webViewClient
        // Asset image requests are answered by the page client itself, which streams the decrypted
        // file.
        val image = client.shouldInterceptRequest(webView, "file:///android_asset/m/en/images/tyrannosaurus.png")!!
        assertEquals("image/png", image.mimeType)
        // The file spans several reads; the key runs on across them.
        val bytes = image.data.readBytes()
        assertTrue(bytes.size > 4096)
        assertTrue(isWholePng(bytes))
        // A missing asset still gets a response, with a generic image type and no bytes, rather
        // than null.
        val missing = client.shouldInterceptRequest(webView, "file:///android_asset/m/en/images/none")!!
        assertEquals("image/*", missing.mimeType)
        assertEquals(0, missing.data.readBytes().size)
    }

}
