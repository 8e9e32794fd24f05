/*
 * Re-evaluates the lead form's save button after every change to the name field by calling the
 * activity's updateSaveButton.
 */
package app.crm.leadform

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity

/** The lead's name was typed: save may now be allowed. */
class LeadNameWatcher(private val activity: ManageLeadActivity) : TextWatcher {
    /**
     * Only the finished text matters, so these two hooks stay empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = activity.updateSaveButton()
}
