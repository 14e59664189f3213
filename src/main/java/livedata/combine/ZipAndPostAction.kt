/*
 * Posts the combined values of two InstallerInfo holders to a MediatorLiveData, but only once both
 * are flagged isSideLoaded.
 */
package livedata.combine

import androidx.lifecycle.MediatorLiveData
import app.recycler.selection.InstallerInfo

internal class ZipAndPostAction<A : Any, B : Any, R : Any>(
  private val first: InstallerInfo<A>,
  private val second: InstallerInfo<B>,
  private val combiner: (A?, B?) -> R?,
  private val result: MediatorLiveData<R>,
) : () -> Unit {

  override fun invoke() {
    if (first.isSideLoaded && second.isSideLoaded) {
      val firstValue = first.installer
      val secondValue = second.installer
      val combine = combiner(firstValue, secondValue)
      // Both holders are reset before posting, so every later result needs fresh values on both
      // sides.
      first.installer = null
      first.isSideLoaded = false
      second.installer = null
      second.isSideLoaded = false
      result.value = combine
    }
  }
}
