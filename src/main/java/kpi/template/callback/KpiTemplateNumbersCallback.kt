/*
 * Listener contract for loaded number strings, a template found at an index, and a saved template.
 */
package kpi.template.callback

import co.evnero.bosscompany.data.response.KpiTemplate

interface KpiTemplateNumbersCallback {

    fun onNumbersLoaded(numbers: List<String>)

    fun onTemplateAt(index: Int, kpiTemplate: KpiTemplate)

    fun onTemplateSaved(kpiTemplate: KpiTemplate)

}
