/*
 * Keeps its own copy of the ticked period numbers. It draws each period with its name, date range
 * and a tick or empty box. Each tap toggles that period, redraws its row and reports a new copy of
 * the whole selection.
 */
package app.kpi.filter2

import android.content.Context
import app.kpi.listeners.FilterUpdateListener
import app.network.api.formatDateOrDash
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec

/** KPI periods to tick (growth and reports); every tap reports the whole selection. */
class NorsaTecAdapter(
    context: Context,
    periods: List<NorsaTec>,
    selectedPeriods: List<String>,
    private val listener: FilterUpdateListener
) : KpiSelectableAdapter<NorsaTec>(context, periods) {

    private val selected = ArrayList(selectedPeriods)

    override fun bind(holder: ViewHolder, period: NorsaTec) {
        val no = period.norsaTecNo.orEmpty()
        holder.nameTv.text = "${period.norsaTecName} (${period.fromDate.formatDateOrDash()} - ${period.toDate.formatDateOrDash()})"
        holder.checkIv.setImageResource(if (no in selected) R.drawable.ic_check else R.drawable.ic_unchecked)
        holder.itemView.setOnClickListener {
            // remove returns false when the number was not ticked, so one call both unticks and
            // detects an add. Periods with a null number share the empty key and tick together.
            if (!selected.remove(no)) selected.add(no)
            notifyItemChanged(holder.adapterPosition)
            listener.onPeriodsSelected(ArrayList(selected))
        }
    }
}
