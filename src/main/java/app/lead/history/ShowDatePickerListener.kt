/*
 * Opens the fragment's prebuilt date picker when the handover date text is clicked.
 */
package app.lead.history

import android.view.View

class ShowDatePickerListener(private val dialog: HandoverDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.datePickerDialog.show()
    }
}
