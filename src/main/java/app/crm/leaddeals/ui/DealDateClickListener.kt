/*
 * Opens the fragment's shared date picker when the deal date text is tapped.
 */
package app.crm.leaddeals.ui

import android.view.View

class DealDateClickListener(val fragment: ManageDealsDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.datePickerDialog.show()
    }
}
