/*
 * One click listener shared by several CRM screen views, dispatching on the tapped view's id. It
 * opens lead status management, the leads book with goToCompany set, or the lead list; the lead
 * list only opens when the activity's CRM data holds at least one lead status, otherwise a dialog
 * explains why. A null view or any other id does nothing.
 */
package app.crm.ui

import android.content.Context
import android.content.Intent
import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity
import co.evnero.bosscompany.module.crm.leadsbook.LeadsBookActivity
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity
import androidx.appcompat.app.AlertDialog

class CrmClickListener(val activity: CrmActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.manageStatusTv ->{
                val intent = Intent(activity, LeadStatusActivity::class.java)
                activity.startActivity(intent)
            }
            R.id.showMoreCompaniesTv ->{
                val intent = Intent(activity, LeadsBookActivity::class.java)
                // The true flag is read by LeadsBookActivity to decide its starting section.
                intent.putExtra("goToCompany",true)
                activity.startActivity(intent)
            }
            R.id.showMoreLeadsTv ->{
                val summary = activity.getCrmViewModel().crmData
                // If crmData is null the safe call yields null, which isNullOrEmpty treats like an
                // empty list, so the dialog also shows before data has loaded.
                val leadStatus = summary?.leadStatus
                if(leadStatus.isNullOrEmpty()){
                    // lead list needs at least one lead status
                    val context: Context = activity
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.access_denied)
                    builder.setMessage(R.string.must_have_leadstatus)
                    builder.setCancelable(true)
                    // A null listener means the button only dismisses the dialog.
                    builder.setPositiveButton(context.getString(R.string.close), null)
                    builder.create().show()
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
