/*
 * Toggles one template in the adapter's shared selectedNos list, repaints the bound row to match,
 * then reports the whole list to the listener.
 */
package app.kpi.filter2

import android.view.View

import androidx.core.content.ContextCompat

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate

class TemplateClickListener(
    private val adapter: KpiTemplateFilterAdapter,
    private val template: KpiTemplate,
    private val holder: KpiTemplateFilterAdapter.TemplateViewHolder
) : View.OnClickListener{

    override fun onClick(v: View) {
        // The colors and icons here match the two branches of onBindViewHolder, so a click and a
        // later rebind show the same state.
        if (adapter.selectedNos.contains(template.kpiTemplateNo)){
            adapter.selectedNos.remove(template.kpiTemplateNo)
            holder.checkBox.setImageResource(R.drawable.ic_unchecked)
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(adapter.context, R.color.colorWhite))
            holder.nameText.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack))
        }else{
            adapter.selectedNos.add(template.kpiTemplateNo!!)
            holder.checkBox.setImageResource(R.drawable.ic_check)
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(adapter.context, R.color.colorPrimaryLight3))
            holder.nameText.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorPrimary))
        }
        // The listener gets the live selectedNos list itself, not a copy, so later toggles change
        // what it holds.
        adapter.listener.onTemplatesSelected(adapter.selectedNos)
    }
}
