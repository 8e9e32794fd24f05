/*
 * Opens KpiTemplateFunctionActivity when an industry is picked, passing its number as the
 * "selectedIndustry" extra with request code 2. The outcome comes back to
 * KpiTemplateIndustryActivity's onActivityResult.
 */
package kpi.template.ui

import android.content.Intent

import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateFunctionActivity
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateIndustryActivity
import app.kpi.usetemplate.listener.IndustrySelectListener

class IndustrySelectionHandler(private val activity: KpiTemplateIndustryActivity) : IndustrySelectListener {
    override fun onIndustryNoSelected(kpiTemplateIndustryNo: String) {
        activity.startActivityForResult(
            Intent(activity, KpiTemplateFunctionActivity::class.java).apply {
                putExtra("selectedIndustry", kpiTemplateIndustryNo)
            },
            2
        )
    }

}
