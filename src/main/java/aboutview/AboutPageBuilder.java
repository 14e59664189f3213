/*
 * Creates the page view once in the constructor; each addItem turns an AboutItem into an Element,
 * appends it and returns this for chaining. mirrored is passed to isRTL on every addItem call, so
 * it must be set before adding the items it should affect.
 */
package aboutview;

import android.content.Context;
import android.view.View;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

/**
 * The about page (android-about-page's AboutPage): {@link #view} holds the image, the description
 * and the rows added with {@link #addItem}; the caller fills image and description from the fields.
 */
public class AboutPageBuilder {
    public boolean mirrored;
    public String description;
    public int imageRes;
    public final View view;
    private final AboutPage page;

    public AboutPageBuilder(Context context) {
        page = new AboutPage(context);
        view = page.create();
    }

    public AboutPageBuilder addItem(AboutItem item) {
        Element element = new Element();
        element.setTitle(item.title);
        if (item.iconRes != 0) element.setIconDrawable(item.iconRes);
        if (item.iconTint != 0) element.setIconTint(item.iconTint);
        element.setIntent(item.intent);
        element.setOnClickListener(item.onClick);
        page.isRTL(mirrored);
        page.addItem(element);
        return this;
    }
}
