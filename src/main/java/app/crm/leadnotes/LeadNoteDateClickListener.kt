/*
 * Shows the fragment's date picker dialog when the attached view is clicked.
 */
package app.crm.leadnotes

import android.view.View

class LeadNoteDateClickListener(val fragment: LeadNoteDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.datePickerDialog.show()
    }
}
