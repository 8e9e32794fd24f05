/*
 * Returns the chosen date range to the caller with RESULT_OK and closes the date screen. With the
 * toolbar switch off, both dates come back null.
 */
package app.crm.leadlist.filter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Switch
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadDateActivity

class LeadDateConfirmClickListener(private val activity: FilterLeadDateActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Cleared before the intent is built, so a switched-off range discards any dates still
        // held.
        if (!activity.findViewById<Switch>(R.id.toolbarSwitch).isChecked) {
            activity.fromDate = null
            activity.toDate = null
        }
        val result = Intent().apply {
            putExtra("fromDate", activity.fromDate)
            putExtra("toDate", activity.toDate)
        }
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
