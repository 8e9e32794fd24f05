/*
 * In single mode a long press reports the template with its bind-time position, then adds its
 * number and reports the list.
 */
package kpi.adapter

import android.view.View
import co.evnero.bosscompany.data.response.KpiTemplate

class TemplateLongClickListener(
        val adapter: KpiTemplateAdapter,
        val position: Int,
        val template: KpiTemplate
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (!adapter.multiSelect) {
            adapter.listener.onTemplateAt(position, template)
            adapter.selectedTemplateNos.add(template.kpiTemplateNo)
            adapter.listener.onNumbersLoaded(adapter.selectedTemplateNos)
        }
        // Returns true in both modes, so the press counts as handled even when multi-select
        // ignores it.
        return true
    }
}
