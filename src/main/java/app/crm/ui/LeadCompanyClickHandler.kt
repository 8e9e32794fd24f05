/*
 * Opens the detail screen for a tapped lead company, passing the company to it as JSON under the
 * "leadCompany" extra.
 */
package app.crm.ui

import android.content.Intent
import app.crm.ui.listeners.LeadCompanyListener
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import com.google.gson.Gson

class LeadCompanyClickHandler(
    val activity: CrmActivity
) : LeadCompanyListener {
    override fun openLeadCompanyDetails(leadCompany: LeadCompany) {
        val intent = Intent(activity, LeadCompanyDetailsActivity::class.java)
        intent.putExtra("leadCompany", Gson().toJson(leadCompany))
        activity.startActivity(intent)
    }
}
