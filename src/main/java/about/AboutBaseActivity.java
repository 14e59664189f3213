/*
 * Builds an About screen by first attaching a locale-adjusted context and loading shared data,
 * then setting up a toolbar whose up arrow finishes the activity. Each entry is an AboutItem that
 * carries either an Intent or a click listener: privacy policy, store links, open-source licenses,
 * a consent form and a contact email. The entries go to an AboutPageBuilder in a fixed order. Its
 * view then gets the launcher image and a name-and-version description and is placed into the
 * frame container.
 */
package about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity;
import com.sylerel.medical.app.ui.common.LocaleHelper;
import com.sylerel.medical.app.ui.opensource.AboutLibraries;
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R;

import aboutview.AboutPageBuilder;
import aboutview.AboutItem;
import common.ErrorReporter;

public abstract class AboutBaseActivity extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context context) {
        // The context is wrapped before the superclass stores it, so resources this activity
        // resolves follow LocaleHelper's locale; SplitCompat then exposes installed feature-module
        // code and resources to it.
        super.attachBaseContext(LocaleHelper.onAttach(context));
        SplitCompat.installActivity(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Runs before super.onCreate and before any view or item is built.
        StaticData.loadData(this, false);
        super.onCreate(bundle);
        setContentView(R.layout.aboutscreen_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The action bar is non-null here because the toolbar was installed on the previous line;
        // the arrow's click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.About);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_container);
        AboutItem adsFreeItem = new AboutItem();
        adsFreeItem.title = getString(R.string.ads_free_version);
        adsFreeItem.iconRes = R.drawable.about_icon_google_play;
        Intent adsFreeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&referrer=utm_source%3Dourapps%26utm_term%3Dabout"));
        // Pinning the package means only the store app can handle this intent; no browser will be
        // offered in its place.
        adsFreeIntent.setPackage("com.android.vending");
        adsFreeItem.intent = adsFreeIntent;
        AboutItem ourAppsItem = new AboutItem();
        ourAppsItem.title = getString(R.string.our_apps);
        ourAppsItem.iconRes = R.drawable.about_icon_google_play;
        // Unlike the ads-free link, this URL is not fixed but comes from ErrorReporter.getStoreUrl
        // for this context.
        Intent ourAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ErrorReporter.getStoreUrl(this)));
        ourAppsIntent.setPackage("com.android.vending");
        ourAppsItem.intent = ourAppsIntent;
        AboutItem privacyItem = new AboutItem();
        privacyItem.title = getString(R.string.privacy_policy);
        privacyItem.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/privacy_policy.html"));
        AboutItem licensesItem = new AboutItem();
        licensesItem.title = getString(R.string.open_source_licenses);
        // An explicit intent to the in-app licenses screen, so it needs no package restriction.
        licensesItem.intent = new Intent(this, AboutLibraries.class);
        AboutPageBuilder aboutPage = new AboutPageBuilder(this);
        aboutPage.mirrored = false;
        aboutPage.description = getString(R.string.app_name) + ". "
                + String.format(getString(R.string.version), "1.0.33.134");
        aboutPage.imageRes = R.drawable.icon_launcher;
        // Items reach the builder in this order: privacy, ads-free, our apps, licenses, consent,
        // contact.
        aboutPage.addItem(privacyItem);
        aboutPage.addItem(adsFreeItem);
        aboutPage.addItem(ourAppsItem);
        aboutPage.addItem(licensesItem);
        // Entry that reopens the ad consent form when tapped
        AboutItem consentItem = new AboutItem();
        consentItem.title = "Consent Form";
        // The cast only succeeds when this instance is an AboutActivity; any other subclass throws
        // ClassCastException here.
        consentItem.onClick = new ConsentFormClickListener((AboutActivity) this, 8);
        aboutPage.addItem(consentItem);
        AboutItem contactItem = new AboutItem();
        contactItem.title = getString(mehdi.sakout.aboutpage.R.string.about_contact_us);
        contactItem.iconRes = mehdi.sakout.aboutpage.R.drawable.about_icon_email;
        contactItem.iconTint = mehdi.sakout.aboutpage.R.color.about_item_icon_color;
        Intent contactIntent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: URI limits ACTION_SENDTO to email apps; the recipient comes from
        // EXTRA_EMAIL instead.
        contactIntent.setData(Uri.parse("mailto:"));
        contactIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.emailSupport)});
        contactItem.intent = contactIntent;
        aboutPage.addItem(contactItem);
        // Image and description are applied after all items are added. A non-positive imageRes or
        // an empty description leaves the layout's own content in place.
        TextView textView = (TextView) aboutPage.view.findViewById(mehdi.sakout.aboutpage.R.id.description);
        ImageView imageView = (ImageView) aboutPage.view.findViewById(mehdi.sakout.aboutpage.R.id.image);
        int imageRes = aboutPage.imageRes;
        if (imageRes > 0) {
            imageView.setImageResource(imageRes);
        }
        if (!TextUtils.isEmpty(aboutPage.description)) {
            textView.setText(aboutPage.description);
        }
        textView.setGravity(Gravity.CENTER);
        // The page view joins the container only once it is fully populated.
        frameLayout.addView(aboutPage.view);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled above.
        if (menuItem.getItemId() == android.R.id.home) {
            // Runs any exit transition before finishing; returning true marks the event consumed
            // so the superclass does not also handle it.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
