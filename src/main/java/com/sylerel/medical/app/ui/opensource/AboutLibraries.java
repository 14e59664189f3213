/*
 * Shows the open-source licenses screen inside a toolbar-topped layout. When the context is
 * attached, the activity applies the app locale and installs split support. In onCreate it loads
 * the shared static data, sets the toolbar title and up arrow, and fills a LibsBuilder with
 * display options. It hands the builder to an AboutFragment, serialized in an argument bundle, and
 * places that fragment in the frame container. The up arrow closes the activity with its exit
 * transition.
 */
package com.sylerel.medical.app.ui.opensource;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.common.LocaleHelper;
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R;

import app.libraries.LibraryLoader;

import libs.LibsBuilder;

import ui.about.AboutFragment;

/**
 * This Activity shows the list of third-party libraries and their licenses.
 */
public class AboutLibraries extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        // LocaleHelper.onAttach wraps the incoming context before it becomes the base, so
        // resources resolve in the app's chosen locale. SplitCompat.installActivity then runs on
        // the attached context so the activity can reach code and resources from installed feature
        // splits.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
        SplitCompat.installActivity(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate and setContentView, with false as the flag;
        // SettingsActivity passes true instead.
        StaticData.loadData(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opensource_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar returns the toolbar installed on the line above; without that call
        // there may be no action bar and this would fail.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(R.string.open_source_licenses);

        // Configure the licenses screen, starting from the default values
        LibsBuilder fragmentBuilder = new LibsBuilder();
        fragmentBuilder.resourceFields = null;
        fragmentBuilder.sortLibraries = true;
        fragmentBuilder.showLicense = true;
        fragmentBuilder.showLicenseDialog = true;
        fragmentBuilder.showLicensesSection = false;
        fragmentBuilder.showVersion = true;
        fragmentBuilder.showAboutSection = false;
        fragmentBuilder.aboutTitle = null;
        fragmentBuilder.aboutDescription = null;
        fragmentBuilder.aboutVersion = null;
        fragmentBuilder.aboutIcon = null;
        fragmentBuilder.searchEnabled = false;
        fragmentBuilder.animationsEnabled = false;
        fragmentBuilder.includedLibraries = null;
        fragmentBuilder.excludedLibraries = null;
        fragmentBuilder.libraryComparator = null;
        fragmentBuilder.screenTitle = null;
        fragmentBuilder.screenStyle = null;
        fragmentBuilder.libraryListener = null;
        // Only the public fields of R.string that LibraryLoader.filterDefineFields keeps are
        // handed to the builder.
        fragmentBuilder.resourceFields = LibraryLoader.filterDefineFields(
                R.string.class.getFields());
        fragmentBuilder.showAboutSection = true;
        fragmentBuilder.showLicensesSection = true;

        // Build about fragment
        Bundle bundle = new Bundle();
        // The whole builder travels as one Serializable under the key "data", so LibsBuilder and
        // everything it holds must stay serializable.
        bundle.putSerializable("data", fragmentBuilder);
        Fragment aboutFragment = new AboutFragment();
        aboutFragment.setArguments(bundle);

        // Show the about fragment
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container, aboutFragment)
                .commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Finishes the activity, reversing any shared-element enter transition; returning true
            // marks the event as consumed.
            supportFinishAfterTransition();
            return true;
        }

        // Any other item falls through to the default AppCompat handling.
        return super.onOptionsItemSelected(item);
    }
}
