/*
 * Opens the free-text industry dialog from the industry picker screen. When a name is saved, it is
 * returned to the caller as the "selectedIndustry" extra with RESULT_OK, and the activity
 * finishes.
 */
package app.crm.leadcompany.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.evnero.bosscompany.module.crm.leadcompany.manage.LeadCompanyIndustryActivity

class IndustryPickerClickListener(val activity: LeadCompanyIndustryActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = IndustryInputDialog()
        val listener = object : IndustryListener {
            override fun onIndustrySelected(industryName: String) {
                val returnIntent = Intent()
                returnIntent.putExtra("selectedIndustry", industryName)
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
            }
        }
        dialog.listener = listener

        // The field is prefilled only when the activity has a selection and its
        // otherIndustrySelected flag is set; otherwise no arguments are passed and the field
        // starts empty.
        if (activity.selectedIndustry != null && activity.otherIndustrySelected) {
            val bundle = Bundle()
            bundle.putString("selectedIndustry", activity.selectedIndustry)
            dialog.arguments = bundle
        }
        dialog.show(activity.supportFragmentManager, null)
    }
}
