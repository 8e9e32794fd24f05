/*
 * Lists KPI templates with their indicator counts, in either single-pick or multi-select mode. In
 * single mode a tap passes the template to the listener, and a long press reports its position and
 * adds its number. In multi mode a tap toggles its number and the check icon is shown.
 * selectedTemplateNos is the adapter's mutable list of numbers; onBindViewHolder reads it, and the
 * click and long-click listeners change it.
 */
package kpi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate
import kpi.template.callback.KpiTemplateNumbersCallback

class KpiTemplateAdapter(
    val context: Context,
    val templates: List<KpiTemplate>,
    val selectedNos: List<String>,
    val multiSelect: Boolean,
    val listener: KpiTemplateNumbersCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ArrayList(selectedNos) makes a new list, so toggles here never change the caller's
     * selectedNos.
     */
    var selectedTemplateNos = ArrayList(selectedNos)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_kpi_template, parent, false)
        return TemplateViewHolder(view)
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TemplateViewHolder
        val template = templates[position]
        holder.nameView.setText(template.kpiTemplateName)
        // details must be non-null or !! throws; the label is its size, a space and the indicator
        // string.
        holder.countView.setText("${template.details!!.size} ${context.getString(R.string.indicator)}${if (template.details!!.size > 1) "" else ""}")

        holder.itemView.setOnClickListener(TemplateClickListener(this, template))
        // A view keeps only one click listener, so this call replaces the TemplateClickListener
        // set on the line above; TemplateCheckListener covers single mode itself by calling
        // onTemplateSaved.
        holder.itemView.setOnClickListener(TemplateCheckListener(this, template, holder))

        // In single mode the check icon is hidden; in multi mode it shows whether
        // selectedTemplateNos contains this template's number.
        if (!multiSelect) {
            holder.checkIcon.setGone()
        } else {
            holder.checkIcon.makeVisible()
            if (selectedTemplateNos.contains(template.kpiTemplateNo)) {
                holder.checkIcon.setImageResource(R.drawable.ic_check)
            } else {
                holder.checkIcon.setImageResource(R.drawable.ic_unchecked)
            }
        }

        // The long press is set on the card, not itemView, and keeps the position from bind time.
        holder.cardView.setOnLongClickListener(TemplateLongClickListener(this, position, template))
    }

    class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.kpiTemplateNameTv)
        val countView: TextView = view.findViewById(R.id.countIndicatorTv)
        val checkIcon: ImageView = view.findViewById(R.id.kpiTemplateCheckBoxIv)
        val cardView: CardView = view.findViewById(R.id.kpiTemplateCv)
    }

}
