/*
 * Routes a click on its attached view to the activity's showStatusDialog, passing null as the
 * status.
 */
package app.crm.leadstatus.support

import android.view.View
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity

class LeadStatusClickListener(private val activity: LeadStatusActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showStatusDialog(null)
    }
}
