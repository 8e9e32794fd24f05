package app.crm.ui

import android.content.Intent
import app.crm.ui.listeners.LeadStatusListener
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.module.crm.CrmActivity
//STAGE import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity

class LeadStatusClickHandler(
    val activity: CrmActivity,
) : LeadStatusListener {
    override fun openLeadList(leadStatus: LeadStatus) {
        //STAGE val intent = Intent(activity, LeadListActivity::class.java)
        //STAGE intent.putExtra("page", leadStatus.orderNo.toInt() + 1)
        //STAGE activity.startActivity(intent)
    }
}
