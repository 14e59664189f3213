/*
 * Makes the gallery screen's sponsored label visible, switching to the main dispatcher because the
 * view change must run on the UI thread.
 */
package gallery

import android.view.View
import android.widget.TextView
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GalleryActivity.showSponsoredText() {
    withContext(Dispatchers.Main) {
        val sponsoredText = findViewById<TextView>(R.id.sponsoredText)
        sponsoredText.visibility = View.VISIBLE
    }
}
