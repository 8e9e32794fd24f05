/*
 * Handles a template row tap. In single mode it passes the template to onTemplateSaved. In
 * multi-select mode it toggles the template's number in selectedTemplateNos, updates the row's
 * icon and reports the whole list.
 */
package kpi.adapter

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate

class TemplateCheckListener(
    val adapter: KpiTemplateAdapter,
    val template: KpiTemplate,
    val holder: KpiTemplateAdapter.TemplateViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!adapter.multiSelect) {
            adapter.listener.onTemplateSaved(template)
        } else {
            if (adapter.selectedTemplateNos.contains(template.kpiTemplateNo)) {
                adapter.selectedTemplateNos.remove(template.kpiTemplateNo)
                holder.checkIcon.setImageResource(R.drawable.ic_unchecked)
            } else {
                adapter.selectedTemplateNos.add(template.kpiTemplateNo)
                holder.checkIcon.setImageResource(R.drawable.ic_check)
            }
            // Reported after each toggle, so the listener gets the list as it is after this tap,
            // including when it is empty.
            adapter.listener.onNumbersLoaded(adapter.selectedTemplateNos)
        }
    }
}
