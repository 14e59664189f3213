package app.itemslist.tasks

import android.Manifest
import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylerel.medical.app.utils.TargetCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.mainscreen.widgets.SideIndexView
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2
import app.util2.DebouncedLaunchAction
import app.util2.LaunchIfIdle
import app.util2.SearchQueryListener
import app.util2.SearchState
import app.ads.AppEventBus
import app.ads.RefreshWatchLaterEvent
import app.ads.ToolboxTitleEvent
import app.ads.TypedUrl
import app.ads.AdsShowRequest
import app.ads.rewarded.ViewStateHolder
import app.ads.rewarded.RewardedAdDialog.showRewardedAdDialog
import app.ads.setIcon
import app.ads.setTextRes
import app.detail.DetailFragment
import app.detail.WaitDialogFragment
import app.export.CursorRowReader
import app.export.ListCursorLoader
import app.iconics.BrandIcon
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import app.layout.ListSizes
import app.provider.ContentTitlesContract
import app.provider.HistoryContract
import app.provider.WatchLaterContract
import app.titles.list.ClickedItem
import app.titles.list.LetterIndex
import app.titles.list.TitleListAdapter
import app.ui.DimenUtils
import ui.adapter.MenuDrawerItem
import ui.adapter.DrawerDivider
import ui.adapter.ExpandableDrawerItem
import ui2.StringHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.ThreadMode

/**
 * Base screen for the title lists. Every loader here uses id 0, and selectedMenuItemId picks the
 * list: 0 is the main list, 1 favorites, 2 history and 100 watch later. These same numbers are the
 * drawer item identifiers.
 */
abstract class MainScreenBaseActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<CursorRowReader> {
/*region VARIABLES*/
    /**
     * Keeps track of the last selected menu item.
     * Used to persist across lifecycle recreations.
     */
    internal var selectedMenuItemId: Long = 0

    private var toolbar: Toolbar? = null
    internal var itemsList: RecyclerView? = null
    internal var itemsAdapter: TitleListAdapter? = null
    private var sideIndex: SideIndexView? = null
    internal var searchView: SearchView? = null
    private var mainLayout: View? = null
    private var searchMenuItem: MenuItem? = null
    private var scanObjectsMenuItem: MenuItem? = null
    private var clearHistoryMenuItem: MenuItem? = null
    private var exportDataMenuItem: MenuItem? = null
    internal var drawerSlider: MaterialDrawerSliderView? = null
    private var toolbarTitle: TextView? = null

    //region ============================+ DRAWER +===========================================

    /**
     * Orchestrates linking the drawer to the ActionBar icon. It appears as a hamburger icon,
     * then with an arrow.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null

    /** The "please wait" dialog shown while an interstitial runs before a title or link opens. */
    val waitDialog = WaitDialogFragment()

    /**
     * The initial end margin of the item list, restored when the side index is shown.
     * The margin end is initialized in the onCreate method.
     */
    private var contentMarginEnd = 0

    /**
     * The current search filter string, or null when no filter is applied.
     */
    private var searchQuery: String? = null
    /**
     * Assigned only inside the list setup in onCreate. When StaticData is not loaded it is never
     * set, so reading it then throws.
     */
    private lateinit var preloadSizeProvider: ViewPreloadSizeProvider<String>

    /**
     * Set only in onCreate after the list setup, so it stays null when the app is restarted
     * instead.
     */
    private var sectionsHelper: ViewStateHolder? = null

    /*endregion*/

    /*region FIELDS*/

    private val searchStringKey = "search_string"
    private val menuItemIdKey = "menu_item_id"

    /*endregion*/

    /*region COMPANION*/
    companion object {
        @JvmStatic
        suspend fun MainScreenBaseActivity.openUrlAfterInterstitial(url: String) {
            // Runs on the Default dispatcher, and the caller suspends until it returns.
            withContext(Dispatchers.Default) {
                ShowInterstitialThenOpenUrl(this@openUrlAfterInterstitial, url).run()
            }
        }
    }

    /*endregion*/

    /*region PROTECTED*/
    final override fun attachBaseContext(base: Context) {
        // The locale wrapper must be in place before super, so the activity's resources come from
        // the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(base))
        // Installed after super, once the base context is attached.
        SplitCompat.installActivity(this)
    }
    /*endregion*/

    /*region ADAPTER TASKS*/
    /**
     * This method shows a dialog for database corrupted.
     */
    fun showDatabaseCorruptedDialog() {
        // Not cancelable, so the only way out is the negative button. The size text from
        // message_size_base is placed into message_100mb's format string.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.database_corrupted))
                .setMessage(String.format(getString(R.string.message_100mb), getString(R.string.message_size_base)))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.close_app), ConfirmDeleteClickListener(this, 2))
        val alert = builder.create()
        alert.show()
    }

    /**
     * Shows an alert dialog for clearing the history list or the watch later list,
     * depending on the selected menu item.
     */
    fun showClearHistoryDialog() {
        // Only history (2) and watch later (100) have a clear dialog. Any other selected list
        // shows nothing.
        if (selectedMenuItemId == 2L) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setMessage(R.string.alert_clear_hisory_msg).setTitle(R.string.alert_clear_hisory_title)
            // The integer given to the listener differs per list, 0 here and 1 for watch later, so
            // the confirm action knows which list to clear.
            builder.setPositiveButton(R.string.privacy_policy_dialog_ok, ConfirmDeleteClickListener(this, 0))
            builder.setNegativeButton(R.string.privacy_policy_dialog_cancel, DismissClickListener(0))
            builder.setCancelable(false)
            val dialog = builder.create()
            dialog.show()
            // The message view exists only after show(), so this lookup must stay after it. The
            // movement method makes links in the message clickable.
            val textView = dialog.findViewById<TextView>(android.R.id.message)
            textView?.movementMethod = LinkMovementMethod.getInstance()
        } else if (selectedMenuItemId == 100L) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setMessage(R.string.alert_clear_watch_later_list).setTitle(R.string.alert_clear_watch_later_list_title)
            builder.setPositiveButton(R.string.privacy_policy_dialog_ok, ConfirmDeleteClickListener(this, 1))
            builder.setNegativeButton(R.string.privacy_policy_dialog_cancel, DismissClickListener(1))
            builder.setCancelable(false)
            val dialog = builder.create()
            dialog.show()
            val textView = dialog.findViewById<TextView>(android.R.id.message)
            textView?.movementMethod = LinkMovementMethod.getInstance()
        }
    }
    /*endregion*/

    /*region EVENTS */
    /**
     * Subscribe to an event to update the toolbar title for the selected list and mark premium users.
     *
     * @param event - the event object
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onChangeToolboxTitle(event: ToolboxTitleEvent) {
        // When the event carries no text, the title follows the selected list. Id 0 and any
        // unknown id keep the app name.
        var title = resources.getString(R.string.app_name)

        // check event for current action bar title
        val titleText = event.titleText
        if (!TextUtils.isEmpty(titleText)) {
            title = titleText
        } else {
            if (1L == selectedMenuItemId) {
                // favorite objects button pressed
                title = getString(R.string.Favorites)
            } else if (2L == selectedMenuItemId) {
                // history button pressed
                title = getString(R.string.history)
            } else if (100L == selectedMenuItemId) {
                // watch later button pressed
                title = getString(R.string.watch_later_list)
            }
        }

        // check ads is disable or not
        val premium = if (PreferencesHelper.isAdsDisabled(this)) " <b>(Premium)</b>" else ""
        // The result is parsed as HTML, so markup in the title is rendered too. For example,
        // "History <b>(Premium)</b>" shows "History (Premium)" with the suffix in bold.
        var menuTitle = "$title$premium"

        // update the toolbar title
        this.toolbarTitle?.text = Html.fromHtml(menuTitle)
    }

    /**
     * Subscribe to an event to get sticky [TypedUrl]   and load [DetailFragment] with custom URL.
     *
     * @param event - the event object
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onClickUrl(event: TypedUrl) {
        // Taken off the bus, so a later register in onResume does not open it again.
        AppEventBus.getInstance().removeStickyEvent(event)
        // DetailFragment reads the link from the "url" argument.
        val args = Bundle()
        args.putString("url", event.url)
        val fragment = DetailFragment()
        fragment.arguments = args
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.item_detail_container, fragment)
                .addToBackStack("DetailFragment")
                .commit()
    }

    /*endregion*/
    /*region LIFECYCLE*/
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The saved list id and query are read before the list is built, so the side index check
        // further down already sees them. A missing query comes back as "", which
        // TextUtils.isEmpty treats the same as no filter.
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString(searchStringKey, "")
            selectedMenuItemId = savedInstanceState.getLong(menuItemIdKey, 0)
        }
        StaticData.loadData(this, false)
        super.onCreate(savedInstanceState)

        // Without loaded static data none of the views are set up, and the app is restarted
        // instead.
        if (StaticData.isLoaded) {
            setContentView(R.layout.mainscreen_activity)

            ListSizes.initDimensions()

            // item list layout objects
            mainLayout = findViewById(R.id.main_layout)
            val appBar = findViewById<AppBarLayout>(R.id.app_bar)
            toolbar = findViewById(R.id.toolbar)
            toolbarTitle = findViewById(R.id.toolbar_title)

            // menu drawer slider view
            drawerSlider = findViewById(R.id.slider)

            // using app bar layout's toolbar as support action bar
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setHomeButtonEnabled(true)

            // The metrics are copied from the system resources, and the cache is then cleared, so
            // nothing cached before this point is reused with the new metrics.
            DimenUtils.displayMetrics.value.setTo(Resources.getSystem().displayMetrics)
            DimenUtils.dimenCache.clear()

            // set up item list
            val recyclerView = findViewById<RecyclerView>(R.id.item_list)!!

            // Any exception while building the list shows the corrupted-database dialog instead of
            // crashing. itemsAdapter may then still be null, which is why later code reaches it
            // through safe calls.
            try {
                // create the preload sizeProvider for Glide images loading optimization
                preloadSizeProvider = ViewPreloadSizeProvider()

                // requests from the adapter are debounced, with a shorter wait for premium users
                val delayMs = if (PreferencesHelper.isAdsDisabled(this)) 500L else 1500L
                val onRequestResolved = LaunchIfIdle(Ref.ObjectRef(), lifecycleScope, { OpenClickedItemTask(this).run(it as ClickedItem) }, delayMs)

                // set up LayoutManager, Adapter and others
                itemsAdapter = TitleListAdapter(this, preloadSizeProvider, TargetCallback(onRequestResolved, 5))
                itemsAdapter!!.setHasStableIds(true)
                // androidx/recyclerview/R.java keeps attr ids that Debian's aapt cannot give the
                // attrs, so RecyclerView does not read app:layoutManager: the same manager is set here.
                recyclerView.layoutManager = recyclerView.layoutManager ?: LinearLayoutManager(this)
                recyclerView.addItemDecoration(DividerItemDecoration(
                        recyclerView.context, (recyclerView.layoutManager!! as LinearLayoutManager).orientation)
                )
                recyclerView.adapter = itemsAdapter
                recyclerView.setHasFixedSize(true)
                recyclerView.setItemViewCacheSize(ListSizes.itemViewCacheSize)
                itemsList = recyclerView

                val preloader: RecyclerViewPreloader<String> =
                        RecyclerViewPreloader(Glide.with(this), itemsAdapter!!, preloadSizeProvider, ListSizes.preloadAheadItems)

                // The preloader is driven by this scroll listener, so Glide fetches images
                // ListSizes.preloadAheadItems rows ahead of the visible ones.
                itemsList!!.addOnScrollListener(ItemListScrollListener(this, preloader))
            } catch (mce: java.lang.Exception) {
                showDatabaseCorruptedDialog()
            }
            // Captured before any loader changes the margins. The main unfiltered list restores
            // this value, while the other lists use 4 dp. A non-margin layout gives 0.
            val mlp = recyclerView.layoutParams
            contentMarginEnd = if (mlp is ViewGroup.MarginLayoutParams)
                MarginLayoutParamsCompat.getMarginEnd(mlp)
            else
                0

            sectionsHelper = ViewStateHolder()

            // the scroll bar for the list of items
            sideIndex = findViewById(R.id.side_index)
            sideIndex?.visibility = View.VISIBLE

            // The index is filled only when both the adapter and the side index exist. Letter taps
            // are debounced before they scroll the list.
            itemsAdapter?.let { adapter ->
                sideIndex?.let { sideIndex ->
                    sideIndex.setIndexList(adapter.letterIndex.sections)

                    val listener = DebouncedLaunchAction(Ref.ObjectRef(), lifecycleScope, { LetterScrollListener(this)(it as String) })
                    this.sideIndex?.setOnItemClickListener(listener)
                }
            }
            // the navigation drawer for MainScreenBaseActivity
            val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
            // Registered as a drawer listener so the toolbar icon follows the drawer as it opens
            // and closes.
            drawerToggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.material_drawer_open, R.string.material_drawer_close)
            drawerToggle!!.also {
                drawer.addDrawerListener(it)
            }

            // menu drawer items list
            val menuDrawerItems = arrayOf<ExpandableDrawerItem>(
                    // selectable drawer items
                    MenuDrawerItem().apply { setTextRes(R.string.app_name);setIcon(FontAwesome.Icon.faw_home); identifier = 0 },
                    MenuDrawerItem().apply { setTextRes(R.string.Favorites);setIcon(FontAwesome.Icon.faw_star); identifier = 1 },
                    MenuDrawerItem().apply { setTextRes(R.string.history);setIcon(FontAwesome.Icon.faw_history); identifier = 2 },
                    MenuDrawerItem().apply { setTextRes(R.string.watch_later_list);setIcon(FontAwesome.Icon.faw_list); identifier = 100 },

                    // divider
                    DrawerDivider(),

                    // scan Objects
                    MenuDrawerItem().apply {
                        setTextRes(R.string.select_scan_online)
                        icon = com.mikepenz.materialdrawer.holder.ImageHolder(R.drawable.ic_baseline_photo_camera_24)
                        identifier = 8
                    },

                    MenuDrawerItem().apply { setTextRes(R.string.select_scan_offline);setIcon(FontAwesome.Icon.faw_image); identifier = 9 },

                    // Settings
                    MenuDrawerItem().apply { setTextRes(com.tapjoy.sdk.R.string.settings);setIcon(FontAwesome.Icon.faw_screwdriver); identifier = 6 },

                    // share our app
                    MenuDrawerItem().apply {
                        val shareTitle = j_2.h().getAppComponent().remoteStrings.getLocalizedString(R.string.share_app_menu)
                        textHolder = StringHolder().apply {
                            textRes = -1
                            text = shareTitle
                        }
                        setIcon(FontAwesome.Icon.faw_share); identifier = 10
                    },

                    // next divider
                    DrawerDivider().apply { identifier = 5000 },

                    // the our apps menu drawer item
                    MenuDrawerItem().apply { setTextRes(R.string.our_apps);setIcon(BrandIcon.fab_google_play); identifier = 1002 },

                    // disable Ads
                    MenuDrawerItem().apply { setTextRes(R.string.disable_ads);setIcon(FontAwesome.Icon.faw_dollar_sign); identifier = 1000 },

                    // the last divider
                    DrawerDivider(),
                    // recall titles
                    MenuDrawerItem().apply { setTextRes(R.string.action_item_menu_recallemail);setIcon(FontAwesome.Icon.faw_envelope); identifier = 7 },

                    // about and privacy policy
                    MenuDrawerItem().apply { setTextRes(R.string.About);setIcon(FontAwesome.Icon.faw_info_circle); identifier = 4 }
            )


            // The entries with ids 1002, 1000 and 5000 (our apps, disable ads and their divider)
            // are kept only while ads are enabled. The scan entries 8 and 9 are always dropped.
            val drawerItems = ArrayList<ExpandableDrawerItem>()
            for (item in menuDrawerItems) {
                val id = item.identifier
                val add = if (id == 1002L || id == 1000L || id == 5000L) {
                    // ads related items are shown only when ads are enabled
                    !PreferencesHelper.isAdsDisabled(this)
                } else {
                    // the scan items are left out
                    id != 8L && id != 9L
                }
                if (add) {
                    drawerItems.add(item)
                }
            }

            drawerSlider?.let { slider ->
                // fill the drawer while its invalidation is suspended
                val block = DrawerConfigurator(drawerItems, this, savedInstanceState)
                // The slider suspends its invalidation while the block runs.
                slider.apply(block)
            }

            // The side index shows only for the main list (id 0) with no search. Favorites,
            // history, watch later and filtered results hide it.
            if (TextUtils.isEmpty(searchQuery) && 0L == selectedMenuItemId) {
                sideIndex?.visibility = View.VISIBLE
            } else {
                sideIndex?.visibility = View.GONE
            }
            // Runs only once the activity has reached STARTED.
            lifecycleScope.launchWhenStarted { rateDialog(this@MainScreenBaseActivity,savedInstanceState) }
        } else {
            j_2.h().restartApp(this)
        }
    }

    /**
     * Instantiate and return a new Loader for the given ID with an arguments Bundle.
     * The loader will process the query URI.
     *
     * @param id   The ID whose loader is to be created.
     * @param args Any arguments supplied by the caller.
     * @return Return a new loader for the selected list.
     */
    final override fun onCreateLoader(id: Int, args: Bundle?): Loader<CursorRowReader> {
        // A "filter" argument is used only for the main list. The favorites, history and watch
        // later lists ignore it.
        var queryFilter: String? = null
        if (args != null && args.containsKey("filter")) {
            queryFilter = args.getString("filter")
        }
        val queryUri: Uri
        when (selectedMenuItemId) {
            2L -> {
                queryUri = HistoryContract.CONTENT_URI
                        .buildUpon()
                        .appendQueryParameter("favorites", "true")
                        .build()
                // Each list other than the main one clears the query, hides the side index, sets a
                // 4 dp end margin and posts a title refresh.
                searchQuery = null
                sideIndex?.visibility = View.GONE
                // set some right margin to avoid the hidden drawable behind item list
                val mlp = itemsList!!.layoutParams as ViewGroup.MarginLayoutParams
                val mEnd = DimenUtils.dpToPxDensity(4)
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mEnd, mlp.bottomMargin)

                // refresh the action bar title
                AppEventBus.getInstance().postSticky(ToolboxTitleEvent())
            }
            100L -> {
                queryUri = WatchLaterContract.CONTENT_URI
                        .buildUpon()
                        .build()
                searchQuery = null
                sideIndex?.visibility = View.GONE
                // set some right margin to avoid the hidden drawable behind item list
                val mlp = itemsList!!.layoutParams as ViewGroup.MarginLayoutParams
                val mEnd = DimenUtils.dpToPxDensity(4)
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mEnd, mlp.bottomMargin)

                // refresh the action bar title
                AppEventBus.getInstance().postSticky(ToolboxTitleEvent())
            }
            1L -> {
                queryUri = ContentTitlesContract.CONTENT_TITLES_FAVORITES_URI
                        .buildUpon()
                        .appendQueryParameter("favorites", "true")
                        .build()
                searchQuery = null
                sideIndex?.visibility = View.GONE
                // set some right margin to avoid the hidden drawable behind item list
                val mlp = itemsList!!.layoutParams as ViewGroup.MarginLayoutParams
                val mEnd = DimenUtils.dpToPxDensity(4)
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mEnd, mlp.bottomMargin)

                // refresh the action bar title
                AppEventBus.getInstance().postSticky(ToolboxTitleEvent())
            }
            else -> {
                // An empty filter string is handled like no filter. Only this branch restores the
                // end margin saved in onCreate.
                if (TextUtils.isEmpty(queryFilter)) {
                    // there is no filter string
                    queryUri = ContentTitlesContract.CONTENT_TITLES_URI
                    searchQuery = null
                    sideIndex?.visibility = View.VISIBLE

                    // restore initial margin for the item list
                    val mlp = itemsList!!.layoutParams as ViewGroup.MarginLayoutParams
                    mlp.setMargins(mlp.leftMargin, mlp.topMargin, contentMarginEnd, mlp.bottomMargin)

                    // refresh the action bar title
                    AppEventBus.getInstance().postSticky(ToolboxTitleEvent())
                } else {
                    // user enter filter string
                    queryUri = ContentTitlesContract.CONTENT_TITLES_FILTER_URI
                            .buildUpon()
                            .appendQueryParameter("filter", queryFilter)
                            .build()
                    // The filtered branch keeps the query so onLoadFinished can log the search. It
                    // posts no title event.
                    searchQuery = queryFilter
                    sideIndex?.visibility = View.GONE
                    // set some right margin to avoid the hidden drawable behind item list
                    val mlp = itemsList!!.layoutParams as ViewGroup.MarginLayoutParams
                    val mEnd = DimenUtils.dpToPxDensity(4)
                    mlp.setMargins(mlp.leftMargin, mlp.topMargin, mEnd, mlp.bottomMargin)
                }
            }
        }
        // Null projection, selection and sort order leave the columns and row order to the
        // provider behind the URI.
        val loader = ListCursorLoader(this)
        loader.projection = null
        loader.selection = null
        loader.selectionArgs = null
        loader.sortOrder = null
        loader.uri = queryUri
        return loader
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.mainscreen_menu, menu)

        // search menu item, set the search listener
        clearHistoryMenuItem = menu.findItem(R.id.clear_history)
        exportDataMenuItem = menu.findItem(R.id.exportData)
        scanObjectsMenuItem = menu.findItem(R.id.scanObjects)
        searchMenuItem = menu.findItem(R.id.action_search)

        // get the SearchView and set the searchable configuration
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // The menu must contain action_search with a SearchView action view, or this throws.
        searchView = searchMenuItem!!.actionView as SearchView
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Lifts the SearchView width cap so the search field can span the toolbar.
        searchView?.maxWidth = Integer.MAX_VALUE
        // listening to search query text change
        val filterCallback = SearchFilterCallback(this)
        val searchState = SearchState(this, filterCallback)
        searchView!!.setOnQueryTextListener(SearchQueryListener(searchState))
        // Apply the last search query
        if (!TextUtils.isEmpty(searchQuery)) {
            // Restores an earlier query after recreation. Passing false only fills the field and
            // does not submit it again.
            searchMenuItem?.expandActionView()
            searchView?.setQuery(searchQuery, false)
        }
        return true
    }

    override fun onDestroy() {
        // Always call the superclass
        super.onDestroy()

        // view objects
        toolbar = null
        itemsAdapter = null
        // Scroll and click listeners are removed so they do not keep the activity's views after
        // destroy.
        itemsList?.clearOnScrollListeners()
        itemsList = null
        sideIndex?.setOnItemClickListener(null)
        sideIndex = null

        // search objects
        searchMenuItem = null
        searchView?.setOnQueryTextListener(null)
        searchView = null

        // drawer objects
        drawerSlider = null

        // toolbar title
        toolbarTitle = null
    }

    /**
     * Called when a previously created loader has finished its load.
     *
     * @param loader The Loader that has finished.
     * @param data   The data generated by the Loader.
     */
    final override fun onLoadFinished(loader: Loader<CursorRowReader>, data: CursorRowReader?) {
        //if the data is not null and the adapter is not null
        //assign the data to the adapter
        if (itemsAdapter != null && data != null) {
            // The block runs only when swapCursor returns a reader.
            itemsAdapter?.swapCursor(data)?.let { cursor: CursorRowReader ->
                cursor.position = -1
                cursor.firstCall = true
                // specialIds belongs to the adapter class and is shared, so it is emptied on each
                // new result.
                TitleListAdapter.specialIds.clear()
                itemsAdapter?.also { adapter ->
                    adapter.letterIndex = LetterIndex()
                }
                // The watch later list keeps its scroll position and skips the index update and
                // search logging.
                if (100L != selectedMenuItemId) {
                    itemsList?.scrollToPosition(0)
                    sideIndex?.let {
                        val newItems = itemsAdapter!!.letterIndex.sections
                        it.setIndexList(newItems)
                    }
                    // Searches are logged only on the main list. A result with zero rows is logged
                    // as an empty search.
                    if (!TextUtils.isEmpty(searchQuery) && 0L == selectedMenuItemId) {
                        // if there are search and not in favorites, watch later or history state, then log the event
                        if (data.count == 0) {
                            TrackerUtils.searchEmpty(StaticData.lang, searchQuery
                                    ?: "")
                        } else {
                            TrackerUtils.search(StaticData.lang, searchQuery
                                    ?: "")
                        }
                    }
                    sideIndex?.invalidate()
                }
            }
        }
    }

    /**
     * Called when a previously created loader is reset, making the data unavailable.
     *
     * @param loader The Loader that is being reset.
     */
    final override fun onLoaderReset(loader: Loader<CursorRowReader>) {
        //Free up resources by swapping in an empty cursor.
        itemsAdapter?.swapCursor(CursorRowReader(null,null))
    }

    /**
     * This method is called when new Intent is delivered to the activity.
     * If the new Intent has the SEARCH action, we display this query.
     *
     * @param intent The new intent that was started for the activity.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A search intent reloads with the query as the filter. Any other intent switches the
        // list, where a missing "selected_menu_item" extra means the main list.
        if (Intent.ACTION_SEARCH == intent.action) {
            // display active filter string
            val queryFilter = intent.getStringExtra(SearchManager.QUERY)
            // assign the filter string to the search view
            searchMenuItem?.expandActionView()
            // Passing false fills the field without submitting, so the query is not sent twice.
            searchView?.setQuery(queryFilter, false)
            val searchBundle = Bundle()
            searchBundle.putString("filter", queryFilter)
            // reinitialise the loader with newly created loader
            supportLoaderManager.restartLoader(0, searchBundle, this)
        } else {
            selectedMenuItemId = intent.getLongExtra("selected_menu_item", 0)
            invalidateOptionsMenu()
            drawerSlider?.setSelection(selectedMenuItemId, false)
            // reinitialise the loader with newly created loader
            supportLoaderManager.restartLoader(0, null, this)
        }
    }

    /**
     * This hook is called whenever an item in the options menu is selected.
     *
     * @param item The menu item that was selected.
     * @return return false to allow normal menu processing to proceed,
     * true to consume it here.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle gets the first chance to handle the item, so the toolbar icon opens
        // the drawer.
        return if (null != drawerToggle && drawerToggle!!.onOptionsItemSelected(item)) true else when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.clear_history -> {
                TrackerUtils.clearHistory()
                // This branch and exportData cast the activity to ItemsListActivity. Any other
                // subclass would throw here.
                val activity = this as ItemsListActivity
                // While clearing is not yet active, a rewarded ad dialog is offered first.
                // Otherwise the clear dialog opens at once.
                if (!PreferencesHelper.isHistoryDeleteActive(activity)) {
                    showRewardedAdDialog(
                            activity,
                            AdsManager.Companion.Place.History,
                            R.string.alert_start_rewarded_for_clear_history_msg,
                            R.string.alert_start_rewarded_for_clear_history_title,
                            ToastMessageLambda(activity, 0),
                            NoOpLambda.ZERO_INSTANCE,
                            RewardItemCallback.clearHistoryCallback,
                            ItemsListActions(activity, 1)
                    )
                } else {
                    activity.showClearHistoryDialog()
                }
                super.onOptionsItemSelected(item)
            }
            R.id.exportData -> {
                // Export data
                TrackerUtils.clickExportImportLists()
                val activity = this as ItemsListActivity
                if (!PreferencesHelper.isExportImportActive(activity)) {
                    showRewardedAdDialog(
                            activity,
                            AdsManager.Companion.Place.ExportImport,
                            R.string.alert_start_rewarded_for_export_import_msg,
                            R.string.alert_start_rewarded_for_export_import_title,
                            ToastMessageLambda(activity, 1),
                            NoOpLambda.ONE_INSTANCE,
                            RewardItemCallback.exportImportCallback,
                            ItemsListActions(activity, 2)
                    )
                } else {
                    // The export dialog waits until the activity is resumed.
                    activity.lifecycleScope.launchWhenResumed { activity.showExportImportDialogCoroutine() }
                }
                super.onOptionsItemSelected(item)
            }
            R.id.scanObjects -> {
                showScanChoiceDialog(this, { startScanOnline() }, { startScan() })
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /** Asks for the camera; the answer (request code 0) starts the scanner. */
    private fun startScanOnline() = ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0)

    /** The offline scanner is the same scanner module, reached through the same camera request. */
    private fun startScan() = startScanOnline()

    public override fun onPause() {
        // Unregistering here pairs with register in onResume, so events arrive only while the
        // activity is resumed.
        AppEventBus.getInstance().unregister(this)
        super.onPause()
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Search is shown only on the main list. Clear is shown for history and watch later, and
        // export for those two plus favorites. Scan is always hidden.
        searchMenuItem?.isVisible = 0L == selectedMenuItemId
        clearHistoryMenuItem?.apply { isVisible = (selectedMenuItemId == 2L || selectedMenuItemId == 100L) }
        exportDataMenuItem?.apply { isVisible = listOf(2L, 100L, 1L).contains(selectedMenuItemId) }
        scanObjectsMenuItem?.isVisible = false
        return super.onPrepareOptionsMenu(menu)
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        when (requestCode) {
            // Request code 0 needs exactly one result, and it must be granted.
            0 ->
                // Check if the only required permission has been granted
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Camera permission has been granted, preview can be displayed
                    Toast.makeText(this, getString(R.string.camera_permission_granted), Toast.LENGTH_SHORT).show()
                    // start the online scanner
                    val scanIntent = intent
                    // The activity's own intent object is retargeted to the scanner class and
                    // started again.
                    scanIntent?.setClassName("com.soft24hours.encyclopedia.dinosaur.books.free.offline",
                            "com.soft24hours.encyclopedia.dinosaur.books.free.offline.ml.search.images.ScannerOnlineActivity")
                    startActivity(scanIntent)
                } else {
                    Toast.makeText(this, getString(R.string.camera_permission_denied), Toast.LENGTH_SHORT).show()
                }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onStart and overwrites the values read in onCreate from the same keys.
        searchQuery = savedInstanceState.getString(searchStringKey, "")
        selectedMenuItemId = savedInstanceState.getLong(menuItemIdKey, 0)
    }

    public override fun onResume() {
        super.onResume()
        // restart the application when a settings change requires it
        if (StaticData.isSettingsChangeNeedRestartApp) {
            StaticData.isSettingsChangeNeedRestartApp = false
            j_2.h().restartApp(this)
        }
        // Registering delivers any sticky events still posted, such as the title and watch later
        // refresh events.
        AppEventBus.getInstance().register(this)

        // refresh the toolbar title
        AppEventBus.getInstance().postSticky(ToolboxTitleEvent())

        // Syncing here matches the icon to the drawer state after a restore.
        drawerToggle?.syncState()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // save currently selected navigation drawer menu item
        drawerSlider?.let { slider ->
            // The slider saves its selection, sticky footer selection and content-switched flag.
            slider.saveInstanceState(outState)
        }
        // These must use the keys that onCreate and onRestoreInstanceState read.
        outState.putString(searchStringKey, searchQuery)
        outState.putLong(menuItemIdKey, selectedMenuItemId)
        // save the instance's state
        super.onSaveInstanceState(outState)
    }

    /**
     * Subscribes to ad show requests; subclasses may override it.
     *
     * @param showAds - the event object
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onShowAds(showAds: AdsShowRequest) {

    }

    /**
     * Event subscriber to restart the loader with empty bundle and, thus, refresh the list.
     *
     * @param event - the event object
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshWatchLater(event: RefreshWatchLaterEvent) {
        // refresh watch later list
        supportLoaderManager.restartLoader(0, Bundle(), this)
    }
    /*endregion*/
}
