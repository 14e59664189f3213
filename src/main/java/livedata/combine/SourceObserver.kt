package livedata.combine

import androidx.lifecycle.Observer
import app.recycler.selection.InstallerInfo

/**
 * Feeds one source of a zip: keeps the value in [holder], marks it set and lets [zipAction] emit when both
 * sides are set. [index] tells the sides apart (0 first, 1 second).
 */
internal class SourceObserver<T>(
  private val holder: InstallerInfo<T>,
  private val zipAction: () -> Unit,
  val index: Int,
) : Observer<T> {

  override fun onChanged(value: T) {
    holder.installer = value
    holder.isSideLoaded = true
    zipAction()
  }
}
