/*
 * Shows KPI templates as a multi-select list whose selection lives in the caller's selectedNos
 * list. Each bound row shows the template name and an indicator count, is painted checked or
 * unchecked from selectedNos, and gets a TemplateClickListener. That listener changes the same
 * selectedNos list in place and repaints the row, so the adapter and its listeners share one
 * selection state, which survives row recycling and is passed to the FilterEmployeeListener on
 * every toggle.
 */
package app.kpi.filter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.kpi.listeners.FilterEmployeeListener
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate

/**
 * selectedNos holds kpiTemplateNo values. It is read here and changed by TemplateClickListener,
 * and it is passed by reference, so the caller sees each change.
 */
class KpiTemplateFilterAdapter(
    val context: Context,
    private val templates: List<KpiTemplate>,
    val selectedNos: ArrayList<String>,
    val listener: FilterEmployeeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return templates.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TemplateViewHolder
        val template = templates[position]
        viewHolder.nameText.text = template.kpiTemplateName
        // Count label: null or empty details gives "0 " plus the singular string. A size of 3
        // gives "3 " plus the plural string, and a size of 1 gives "1 " plus the singular.
        viewHolder.countText.text = if (template.details.isNullOrEmpty()){
            "0 ${context.getString(R.string.indicator)}"
        }else{
            StringBuilder().append(template.details!!.size)
                .append(' ')
                .append(if (template.details!!.size > 1) context.getString(R.string.indicators) else context.getString(R.string.indicator)).toString()
        }
        viewHolder.checkBox.makeVisible()
        // Both branches set all three visuals because rows are recycled; if one were skipped, the
        // previous item's checked look could carry over into this row.
        if (selectedNos.contains(template.kpiTemplateNo)){
            viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight3))
            viewHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            viewHolder.checkBox.setImageResource(R.drawable.ic_check)
        }else{
            viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            viewHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            viewHolder.checkBox.setImageResource(R.drawable.ic_unchecked)
        }
        // A new listener is made on each bind and captures this template and this holder, so a
        // click acts on the item the row shows right now.
        viewHolder.itemView.setOnClickListener(
            TemplateClickListener(
                adapter = this,
                template = template,
                holder = viewHolder
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_kpi_template_filter, parent, false)
        return TemplateViewHolder(itemLayout)
    }

    class TemplateViewHolder(v: View) : RecyclerView.ViewHolder(v){
        val nameText: TextView = v.findViewById(R.id.kpiTemplateTv)
        val countText: TextView = v.findViewById(R.id.kpiIndicatorCountTv)
        val checkBox: ImageView = v.findViewById(R.id.kpiTemplateCheckBox)
        val cardView: CardView = v.findViewById(R.id.kpiFilterTemplateCv)
    }
}
