/*
 * Lists KPI templates for picking one. Rows show the template name and an indicator count, and a
 * click passes the template's number to the FilterEmployeeListener through
 * SingleTemplateClickListener. Unlike KpiTemplateFilterAdapter, it keeps no selection and binds
 * only two views from the same row layout.
 */
package app.kpi.filter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.kpi.listeners.FilterEmployeeListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate

class SingleTemplateAdapter(
    val context: Context,
    private val templates: List<KpiTemplate>,
    val listener: FilterEmployeeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return templates.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SingleTemplateViewHolder
        val template = templates[position]
        viewHolder.nameText.text = template.kpiTemplateName
        // The label follows the multi-select list's rule: null or empty details read "0" with the
        // singular word, and only sizes above 1 take the plural.
        viewHolder.countText.text = if (template.details.isNullOrEmpty()){
            "0 ${context.getString(R.string.indicator)}"
        }else{
            StringBuilder().append(template.details!!.size)
                .append(' ')
                .append(if (template.details!!.size > 1) context.getString(R.string.indicators) else context.getString(R.string.indicator)).toString()
        }
        viewHolder.itemView.setOnClickListener(SingleTemplateClickListener(this, template))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_kpi_template_filter, parent, false)
        return SingleTemplateViewHolder(itemLayout)
    }

    /**
     * Only name and count are looked up, so the check box and card in the inflated layout keep
     * their layout defaults.
     */
    class SingleTemplateViewHolder(v: View) : RecyclerView.ViewHolder(v){
        val nameText: TextView = v.findViewById(R.id.kpiTemplateTv)
        val countText: TextView = v.findViewById(R.id.kpiIndicatorCountTv)
    }
}
