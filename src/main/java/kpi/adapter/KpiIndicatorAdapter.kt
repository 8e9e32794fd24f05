/*
 * Lists every available indicator for picking, showing a row as checked when selectedItems holds
 * an entry with the same kpiIndicatorNo. selectedItems is shared with IndicatorClickListener,
 * which adds and removes entries on each tap. The row icons and the list the listener receives are
 * therefore read from the same state.
 */
package kpi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiIndicator
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem
import kpi.template.callback.KpiTemplateListCallback

class KpiIndicatorAdapter(
        context: Context,
        val indicators: List<KpiIndicator>,
        val selectedItems: ArrayList<KpiTemplateDetailsItem>,
        val listener: KpiTemplateListCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_choose_list_kpi_indicator, parent, false)
        return IndicatorViewHolder(view)
    }

    override fun getItemCount() = indicators.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as IndicatorViewHolder
        val indicator = indicators[position]
        holder.nameView.setText(indicator.kpiIndicatorName)
        holder.measurementView.setText(indicator.measurement)

        // The linear scan on each bind lets earlier taps survive row recycling, because a reused
        // holder gets the icon for its new indicator and not the one it showed before.
        val indicatorExist = selectedItems.find { it.kpiIndicatorNo == indicator.kpiIndicatorNo }
        if (indicatorExist != null) {
            holder.checkIcon.setImageResource(R.drawable.ic_check)
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_unchecked)
        }

        // The holder is passed so that a tap can flip this row's icon directly without waiting for
        // a rebind.
        holder.itemView.setOnClickListener(
                IndicatorClickListener(this, indicator, holder)
        )
    }

    /**
     * Holds the row's name, measurement and check icon views, looked up once per inflated row.
     */
    class IndicatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.kpiIndicatorNameTv)
        val measurementView: TextView = view.findViewById(R.id.measurementTv)
        val checkIcon: ImageView = view.findViewById(R.id.indicatorItemCheckIv)
    }
}
