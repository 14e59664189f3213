/*
 * A mutable record with no checks; a zero iconRes or iconTint means none, since AboutPageBuilder
 * skips zero values.
 */
package aboutview;

import android.content.Intent;
import android.view.View;

/** One row of the about page: title, optional icon and tint, and what a tap does. */
public class AboutItem {
    public String title;
    public int iconRes;
    public int iconTint;
    public Intent intent;
    /** Taken instead of the intent when set. */
    public View.OnClickListener onClick;
}
