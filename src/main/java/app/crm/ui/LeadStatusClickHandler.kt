/*
 * Opens the lead list for a tapped lead status, choosing the page from the status's order number.
 */
package app.crm.ui

import android.content.Intent
import app.crm.ui.listeners.LeadStatusListener
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity

class LeadStatusClickHandler(
    val activity: CrmActivity,
) : LeadStatusListener {
    override fun openLeadList(leadStatus: LeadStatus) {
        val intent = Intent(activity, LeadListActivity::class.java)
        // The page is one past orderNo, so a status with orderNo 2 opens page 3.
        intent.putExtra("page", leadStatus.orderNo.toInt() + 1)
        activity.startActivity(intent)
    }
}
