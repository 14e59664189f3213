/*
 * Shows a rating dialog that opens on an enjoyment question. It then switches to a feedback panel
 * that offers a support email, or to a store panel that opens the app's market listing.
 * onCreateView inflates the layout, routes every button to onClick and stores the three panels, so
 * the !! dereferences in onClick depend on it having run first. Each final button reports to
 * TrackerUtils and dismisses. onDismiss then clears StaticData.onRate and queues a ContextTask on
 * a single thread.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import common.ErrorReporter
import bidon.adapter.util.BidonAdUtils as EmailSender
import app.task2.ContextTask
import app.util2.Logger2
import app.util2.TaskExecutor
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2

class RateDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * These are set in onCreateView. onClick hides enjoyLayout before it shows either of the other
     * two panels.
     */
    private var enjoyLayout: LinearLayout? = null
    private var feedbackLayout: LinearLayout? = null
    private var storeLayout: LinearLayout? = null
    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A negative answer leads to the feedback panel. No tracking event fires until a
            // button on that panel is pressed.
            R.id.btnRateNotReally -> {
                enjoyLayout!!.visibility = View.GONE
                feedbackLayout!!.visibility = View.VISIBLE
            }

            R.id.btnRateYes -> {
                enjoyLayout!!.visibility = View.GONE
                storeLayout!!.visibility = View.VISIBLE
            }

            R.id.btnNoThanksFeedback -> {
                TrackerUtils.rateDialogFeedbackNo()
                dismiss()
            }

            R.id.btnOkSureFeedback -> {
                TrackerUtils.rateDialogFeedbackYes()
                // If sending the email throws, the error appears as a long toast instead of
                // propagating, and the dialog is dismissed either way.
                try {
                    EmailSender.sendSupportEmail(
                        requireActivity(),
                        getString(R.string.emailSupport),
                        getString(R.string.app_name),
                        "rate",
                        getString(R.string.changeEmail)
                    )
                } catch (e: Exception) {
                    val context = j_2.i()
                    val text = ErrorReporter.getErrorMessage(e)
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                }
                dismiss()
            }

            R.id.btnNoThanksStore -> {
                TrackerUtils.rateDialogRateNo()
                dismiss()
            }

            R.id.btnOkSureStore -> {
                TrackerUtils.rateDialogRateYes()
                // The market: URI needs a store app to handle it. If none exists, startActivity
                // throws and the catch shows the error as a toast.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.soft24hours.encyclopedia.dinosaur.books.free.offline")
                )
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    val context = j_2.i()
                    val text = ErrorReporter.getErrorMessage(e)
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                }
                dismiss()
            }

            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title feature has to be requested before the dialog's content is set. The call fails
        // with a null pointer if no dialog exists.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The view is inflated with a null parent, so the layout params on the XML root are not
        // applied.
        val view = inflater.inflate(R.layout.ratescreen_dialog, null)
        // rateEnjoy is a format string that takes the app name as its only argument.
        view.findViewById<TextView>(R.id.textRateEnjoy).text =
            String.format(getString(R.string.rateEnjoy),getString(R.string.app_name))
        view.findViewById<View>(R.id.btnRateYes).setOnClickListener(this)
        view.findViewById<View>(R.id.btnRateNotReally).setOnClickListener(this)
        view.findViewById<View>(R.id.btnOkSureFeedback).setOnClickListener(this)
        view.findViewById<View>(R.id.btnOkSureStore).setOnClickListener(this)
        view.findViewById<View>(R.id.btnNoThanksStore).setOnClickListener(this)
        view.findViewById<View>(R.id.btnNoThanksFeedback).setOnClickListener(this)
        storeLayout = view.findViewById(R.id.layoutStore)
        enjoyLayout = view.findViewById(R.id.layoutEnjoy)
        feedbackLayout = view.findViewById(R.id.layoutFeedback)
        // This fires on every view creation, so a recreated view logs another show event.
        TrackerUtils.rateDialogShow()
        return view
    }

    override fun onDismiss(di: DialogInterface) {
        try {
            // getContext can return null once the fragment is detached, and that value is passed
            // to ContextTask unchanged.
            val context = getContext()
            StaticData.onRate = false
            TaskExecutor.getInstance().executeOnSingleThread(ContextTask(context, 5))
        } catch (e: Exception) {
            Logger2.logErrorWithCause("DialogRate", "onDismiss", e)
        }
        // super.onDismiss always runs, because the catch above only logs.
        super.onDismiss(di)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        const val ZERO = 0
    }
}
