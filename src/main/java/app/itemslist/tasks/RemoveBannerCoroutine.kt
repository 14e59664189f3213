/*
 * Empties the banner container, then lets the banner helper, if present, detach from it.
 */
package app.itemslist.tasks

import android.view.ViewGroup
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal fun removeBanner(container: ViewGroup, activity: ItemsListActivity) {
    container.removeAllViews()
    activity.adsBannerHelper?.removeFromParent(container)
}
