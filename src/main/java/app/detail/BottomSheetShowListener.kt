/*
 * Makes a bottom sheet dialog open half expanded when it is shown, by finding its
 * design_bottom_sheet frame and changing that frame's BottomSheetBehavior.
 */
package app.detail

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class BottomSheetShowListener: DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The cast throws ClassCastException if this listener is set on any dialog that is not a
        // BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog

        val designBottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // Without a design_bottom_sheet view, nothing changes and the sheet keeps its default
        // state.
        designBottomSheet?.let {

            val bottomSheetBehavior = BottomSheetBehavior.from(it)

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

            // -1 lets the behavior compute the peek height
            bottomSheetBehavior.setPeekHeight(-1)
        }
    }
}
