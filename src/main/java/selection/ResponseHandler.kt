/*
 * Serves two roles, and kind picks the behaviour of each. As a SelectionPredicate, kind 0
 * deselects visited items through a SelectExtension, and any other kind gathers expanded items
 * into an ArraySet. As a Retrofit Callback, kind 0 caches a link list into StaticData, and any
 * other kind resumes a suspended CancellableContinuation with the response or the error. Each
 * branch casts target unchecked, so its type must match both kind and role. SelectExtension uses
 * kind 1 to collect selected items before saving or pruning selection, and kind 0 to clear them.
 */
package selection

import app.recycler.selection.DrawerView
import app.recycler.selection.ExpandableItem
import android.content.Context
import androidx.collection.ArraySet
import com.google.gson.Gson
import com.sylerel.medical.app.data.models.StaticData
import kotlinx.coroutines.CancellableContinuation
import app.util2.LinkUtils
import com.sylerel.medical.app.data.models.Link
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import predicate.SelectionPredicate
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Suppress("UNCHECKED_CAST")
class ResponseHandler : SelectionPredicate, Callback<Any?> {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (this.kind) {
            0 -> t.toString()
            else -> (target as CancellableContinuation<Response<Any?>>).resumeWithException(t)
        }
    }

    override fun filter(lastParentAdapter: DrawerView, item: ExpandableItem, position: Int): Boolean {
        when (this.kind) {
            // Position -1 makes deselect skip notifyItemChanged per item; deselectAll then
            // refreshes the whole list once.
            0 -> (target as SelectExtension).deselect(item, -1, null)
            else -> {
                if (item.isExpanded) (target as ArraySet<ExpandableItem>).add(item)
            }
        }
        return false
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (this.kind) {
            0 -> {
                if (response.raw().isSuccessful) {
                    // The body is asserted non-null and cast to a list, so a successful response
                    // with a null body throws.
                    val list = response.body()!! as List<*>
                    val context = target as Context
                    val json = Gson().toJson(list)
                    // store the links only when there were none or they changed
                    if (LinkUtils.links.isEmpty() || StaticData.LinksJson != json) {
                        // The body comes as JSON values; the links are read back from the same JSON.
                        LinkUtils.links = Gson().fromJson(json, Array<Link>::class.java).toMutableList()
                        list.toString()
                        // Stored after the links are replaced, so a later response with identical
                        // JSON skips parsing and saving.
                        StaticData.LinksJson = json
                        StaticData.saveData(context)
                    }
                }
            }
            else -> (target as CancellableContinuation<Response<Any?>>).resume(response)
        }
    }
}
