/*
 * Keeps the multi-select template activity's selectedTemplates in step with the adapter by storing
 * a fresh ArrayList copy of each reported selection; single-template picks are ignored.
 */
package app.kpi.filter

import app.kpi.filter.listener.TemplateFilterListener
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectTemplateActivity

class MultiTemplateSelectionListener(val activity: KpiFilterMultiSelectTemplateActivity) : TemplateFilterListener {
    override fun onTemplateSelected(templateNo: String) {
    }

    override fun onTemplatesSelected(selectedTemplate: MutableList<String>) {
        activity.selectedTemplates = ArrayList(selectedTemplate)
    }
}
