package app.crm.ui

import android.content.Context
import android.content.Intent
import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity
import co.evnero.bosscompany.module.crm.leadsbook.LeadsBookActivity
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity
import i4.b.c.j

class CrmClickListener(val activity: CrmActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.manageStatusTv ->{
                val intent = Intent(activity, LeadStatusActivity::class.java)
                activity.startActivity(intent)
            }
            R.id.showMoreCompaniesTv ->{
                val intent = Intent(activity, LeadsBookActivity::class.java)
                intent.putExtra("goToCompany",true)
                activity.startActivity(intent)
            }
            R.id.showMoreLeadsTv ->{
                val summary = activity.getCrmViewModel().getCrmData()
                val leadStatus = summary?.leadStatus
                if(leadStatus.isNullOrEmpty()){
                    // lead list needs at least one lead status
                    val context: Context = activity
                    val builder = j.a(context)
                    builder.a.e = builder.a.a.getText(R.string.access_denied)
                    builder.a.g = builder.a.a.getText(R.string.must_have_leadstatus)
                    builder.a.n = true
                    builder.j(context.getString(R.string.close), null)
                    builder.a().show()
                }
                else
                {
                    val intent = Intent(activity, LeadListActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }
    }

}
