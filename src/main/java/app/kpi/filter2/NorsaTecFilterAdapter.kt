/*
 * Lists NorsaTec periods, one per row, with the name and a from–to date range. A click sends the
 * period's number through PeriodClickListener to the FilterUpdateListener. The adapter keeps no
 * selection state of its own.
 */
package app.kpi.filter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.kpi.listeners.FilterUpdateListener
import app.network.api.formatDateLong
import app.network.api.gone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec

class NorsaTecFilterAdapter(
    context: Context,
    private val periods: List<NorsaTec>,
    val listener: FilterUpdateListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return periods.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewholder = holder as PeriodViewHolder
        val period = periods[position]
        viewholder.titleText.text = period.norsaTecName
        // A null fromDate or toDate becomes an empty string before formatDateLong, so both ends
        // always go through formatting and are joined with " - ".
        viewholder.dateText.text = "${period.fromDate.orEmpty().formatDateLong()} - ${period.toDate.orEmpty().formatDateLong()}"
        // The check box view is hidden with gone on every bind, so no period row shows a checked
        // state.
        viewholder.checkBox.gone()
        viewholder.itemView.setOnClickListener(PeriodClickListener(this, period))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_kpi_period_filter, parent, false)
        return PeriodViewHolder(itemLayout)
    }

    class PeriodViewHolder(v: View) : RecyclerView.ViewHolder(v){
        val titleText: TextView = v.findViewById(R.id.norsaTecTv)
        val dateText: TextView = v.findViewById(R.id.norsaTecDateTv)
        val checkBox: ImageView = v.findViewById(R.id.norsaTecCheckBox)
    }
}
