/*
 * Enables or disables the toolbar save button of the lead company form after each edit, depending
 * on what UiHelpers.isTrimmedEditBlank reports for the name field.
 */
package app.crm.leadcompany.picker

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leadcompany.manage.ManageLeadCompanyActivity
import com.xw.repo.XEditText

class LeadCompanyNameWatcher (
        val activity: ManageLeadCompanyActivity
) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        // The check reads the name field found on the activity, not the editable passed in, so the
        // result only tracks edits when the watcher is attached to that field.
        val isEnable = !UiHelpers.isTrimmedEditBlank(activity.findViewById<XEditText>(R.id.leadCompanyNameXet), "leadCompanyNameXet", "leadCompanyNameXet.textTrimmed")
        if (isEnable) {
            val toolbarSaveBt = activity.findViewById<Button>(R.id.toolbarSaveBt)
            styleEnabledToolbarButton(toolbarSaveBt)
        } else {
            val toolbarSaveBt = activity.findViewById<Button>(R.id.toolbarSaveBt)
            styleDisabledToolbarButton(toolbarSaveBt)
        }
    }

    /**
     * These two callbacks are required by TextWatcher and do nothing.
     */
    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {}
}
