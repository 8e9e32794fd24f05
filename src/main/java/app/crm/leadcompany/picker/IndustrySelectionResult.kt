/*
 * Returns a chosen industry name to the activity that started the picker, as the
 * "selectedIndustry" extra with RESULT_OK, then finishes the picker activity.
 */
package app.crm.leadcompany.picker

import android.app.Activity
import android.content.Intent
import co.evnero.bosscompany.module.crm.leadcompany.manage.LeadCompanyIndustryActivity

class IndustrySelectionResult(val activity: LeadCompanyIndustryActivity) :
    IndustryListener {
    override fun onIndustrySelected(industryName: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("selectedIndustry", industryName)
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
