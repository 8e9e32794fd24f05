package app.crm.leadform

import android.view.View
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity

/** The lead form's view [id] opens its picker (status, source, owner, company, gender). */
fun setClickToManageLead(activity: ManageLeadActivity, id: Int) {
    activity.findViewById<View>(id).setOnClickListener(ManageLeadClickListener(activity))
}
