/*
 * Shows KPI indicators in a list whose single-select or multi-select mode is fixed at
 * construction. The adapter holds the selected indicator numbers. IndicatorClickListener and
 * IndicatorLongClickListener change them and report through KpiSelectionListener, while binding
 * shows them as check icons.
 */
package kpi.select.adapter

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
import co.evnero.bosscompany.data.response.KpiIndicator
import kpi.select.listener.KpiSelectionListener

class KpiIndicatorAdapter(
    context: Context,
    private val indicators: List<KpiIndicator>,
    private val initialSelected: List<String>,
    val multiSelect: Boolean,
    val listener: KpiSelectionListener
) :
    RecyclerView.Adapter<KpiIndicatorAdapter.IndicatorViewHolder>() {
    /**
     * Mutable selection of kpiIndicatorNo values, shared with the click listeners and seeded from
     * initialSelected.
     */
    val selectedNos: ArrayList<String>

    init {
        // Copied, so toggling the selection leaves the caller's initialSelected list unchanged.
        selectedNos = ArrayList(initialSelected)
    }

    override fun getItemCount(): Int = indicators.size

    override fun onBindViewHolder(holder: IndicatorViewHolder, position: Int) {
        val item = indicators[position]

        holder.nameView.text = item.kpiIndicatorName
        holder.measurementView.text = item.measurement
        holder.itemView.setOnClickListener(IndicatorClickListener(this, item, holder))
        // Rebinding sets the icon from selectedNos each time, because recycled rows could
        // otherwise keep another indicator's check state.
        if (!multiSelect) {
            holder.checkView.setGone()
        } else {
            holder.checkView.makeVisible()
            if (selectedNos.contains(item.kpiIndicatorNo)) {
                holder.checkView.setImageResource(R.drawable.ic_check)
            } else {
                holder.checkView.setImageResource(R.drawable.ic_unchecked)
            }
        }
        // Long press is taken on the card while taps go to the whole row; the position captured
        // here is passed to onIndicatorLongPressed.
        holder.cardView.setOnLongClickListener(IndicatorLongClickListener(this, position, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_kpi_indicator, parent, false)
        return IndicatorViewHolder(view)
    }

    class IndicatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.kpiIndicatorNameTv)
        val measurementView: TextView = itemView.findViewById(R.id.measurementTv)
        val checkView: ImageView = itemView.findViewById(R.id.kpiIndicatorCheckBoxIv)
        val cardView: CardView = itemView.findViewById(R.id.kpiIndicatorCv)
    }
}
