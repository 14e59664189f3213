/*
 * Reports a click on a RelativeTitleHolder as a ClickedItem with its title's id. Both kinds act
 * alike, and a null title throws.
 */
package app.titles.list

import android.view.View

class RelativeTitleClickListener(val clickItem: (ClickedItem) -> Unit, val owner: RelativeTitleHolder, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> clickItem(ClickedItem(owner.title!!.id))
            else -> clickItem(ClickedItem(owner.title!!.id))
        }
    }
}
