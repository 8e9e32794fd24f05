/*
 * Opens the company's lead list dialog and passes the company to it as JSON in the fragment
 * arguments. A selection listener is attached only when the activity was not opened from a lead.
 * That listener starts the lead info screen with the chosen lead serialized as JSON and a
 * fromCompany flag; without it the dialog's rows get no click handlers.
 */
package app.crm.leadcompany.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity
import com.google.gson.Gson

class CompanyLeadsClickListener(private val activity: LeadCompanyDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val companyLeadsDialog = CompanyLeadsDialog()
        if (!activity.fromLead) {
            val listener = object : LeadSelectedListener {
                override fun onLeadSelected(lead: Leads) {
                    Intent(activity, LeadInfoActivity::class.java).run {
                        putExtra("leadDetails", Gson().toJson(lead))
                        putExtra("fromCompany", true)
                        activity.startActivity(this)
                    }
                }
            }
            companyLeadsDialog.leadsListener = listener
        }
        // Arguments are set before show, so that onCreateDialog can read the company from them.
        Bundle().run {
            putString("leadCompany", Gson().toJson(activity.leadCompany))
            companyLeadsDialog.arguments = this
        }
        companyLeadsDialog.show(activity.supportFragmentManager, null)
    }

}
