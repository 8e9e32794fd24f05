/*
 * Opens KpiTemplateIndicatorActivity when a function is picked, passing the chosen function number
 * under the "selectedFunction" extra with request code 2. The result comes back to
 * KpiTemplateFunctionActivity's onActivityResult.
 */
package kpi.template.ui

import android.content.Intent

import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateFunctionActivity
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateIndicatorActivity
import app.kpi.usetemplate.listener.FunctionSelectListener

class FunctionSelectionHandler(private val activity: KpiTemplateFunctionActivity) : FunctionSelectListener {
    override fun onFunctionNoSelected(kpiTemplateFunctionNo: String) {
        activity.startActivityForResult(
            Intent(activity, KpiTemplateIndicatorActivity::class.java).apply {
                putExtra("selectedFunction", kpiTemplateFunctionNo)
            },
            2
        )
    }

}
