/*
 * Shows a swipeable image gallery for one content item. onCreate reads "item_id" from the intent
 * extras, and setImages queries ProviderContract.CONTENT_URI with that id appended and turns each
 * row into an ImageInfo. The list is placed in a GalleryPagerAdapter, which the ViewPager then
 * displays. Locale wrapping and SplitCompat are applied when the base context is attached, and
 * resume and pause are reported to AppEventBus.
 */
package gallery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.AppEventBus;
import app.ads.GalleryAdsEvent;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.sylerel.medical.app.data.models.ImageInfo;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.common.LocaleHelper;
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R;
import org.greenrobot.eventbus.Subscribe;
import io.sentry.hints.j_2;
import provider.ProviderContract;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public abstract class GalleryBaseActivity extends AppCompatActivity {

    public GalleryPagerAdapter pagerAdapter;

    @Override
    protected void attachBaseContext(Context context) {

        // The context is wrapped before super receives it, so resources resolve with the locale
        // from LocaleHelper; SplitCompat.installActivity then gives the activity access to
        // split-installed modules.
        super.attachBaseContext(LocaleHelper.onAttach(context));
        SplitCompat.installActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or views would inflate
        // with the manifest theme.
        setTheme(R.style.AppTheme_Dark);
        super.onCreate(savedInstanceState);

        // Static data is not loaded yet: hand the activity over instead of showing the gallery
        if (!StaticData.isLoaded) {

            // Returning here skips setContentView, so no layout, toolbar or pager is set up.
            j_2.h().restartApp(this);
            return;
        }

        setContentView(R.layout.galleryscreen_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();
        // Without "item_id", the layout still shows, but the pager gets no adapter.
        if (b.containsKey("item_id")) {

            int id = b.getInt("item_id");
            FragmentManager fm = getSupportFragmentManager();
            pagerAdapter = setImages(fm, getBaseContext(), id);

            ViewPager pager = findViewById(R.id.container);
            pager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Builds one ImageInfo per row in cursor order; an empty result gives an adapter with an empty
     * list and a count of 0. try-with-resources closes the cursor even if reading a row throws.
     */
    private GalleryPagerAdapter setImages(FragmentManager fm, Context context, int contentId) {
        final GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(fm);
        ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();

        // For example, contentId 42 appends "/42" to CONTENT_URI, selecting that item's image
        // rows.
        Uri uri = ContentUris.withAppendedId(ProviderContract.CONTENT_URI, contentId);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {

            if (cursor.moveToFirst()) {
                do {
                    ImageInfo imageInfo = new ImageInfo();
                    // urlSmall becomes the displayed image url, urlFull is shown as the source
                    // text, and urlDescription is rendered as HTML by GalleryImageFragment.
                    imageInfo.url = cursor.getString(cursor.getColumnIndex("urlSmall"));
                    imageInfo.source = cursor.getString(cursor.getColumnIndex("urlFull"));
                    imageInfo.description = cursor.getString(cursor.getColumnIndex("urlDescription"));
                    // Only url is rewritten, and only when module_assest is false, so the image
                    // loads from a remote base instead of bundled assets; source and description
                    // stay as stored.
                    if (!StaticData.module_assest)
                        imageInfo.url = imageInfo.url.replaceAll("file:///android_asset/m", "https://appimages.example/buckets235");
                    images.add(imageInfo);
                } while (cursor.moveToNext());
            }
        }
        // The list is assigned before the adapter is returned, because getCount and getItem read
        // images directly and setAdapter calls them at once.
        pagerAdapter.images = images;
        return pagerAdapter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true keeps the options menu enabled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventBus.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        // AppEventBus is notified before super.onPause, mirroring onResume, where it is notified
        // after super.onResume.
        AppEventBus.getInstance().onActivityPause(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the activity, running the reverse of any shared-element
            // transition.
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * EventBus would invoke this on a background thread, but the body is empty, so a
     * GalleryAdsEvent delivered here has no effect in this class.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onShowAds(GalleryAdsEvent event) {
    }
}
