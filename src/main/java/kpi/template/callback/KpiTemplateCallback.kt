/*
 * Reports a KpiTemplate being selected or edited to a listener.
 */
package kpi.template.callback

import co.evnero.bosscompany.data.response.KpiTemplate

interface KpiTemplateCallback {

    fun onTemplateSelected(kpiTemplate: KpiTemplate)

    fun onTemplateEdited(kpiTemplate: KpiTemplate)

}
