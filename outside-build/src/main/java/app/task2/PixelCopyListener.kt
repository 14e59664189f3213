/*
 * Receives a PixelCopy result code and forwards it, together with the shared done flag and owner,
 * to k9.a.
 */
package app.task2

import android.view.PixelCopy
import com.inmobi.media.k9
import kotlin.jvm.internal.Ref

class PixelCopyListener(private val doneFlag: Ref.BooleanRef, private val owner: k9) :
    PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(i: Int) {
        k9.a(doneFlag, owner, i)
    }
}
