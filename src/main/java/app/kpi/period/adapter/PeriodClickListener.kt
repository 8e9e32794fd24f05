package app.kpi.period.adapter

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec

class PeriodClickListener(
    private val adapter: NorsaTecAdapter,
    private val period: NorsaTec,
    private val holder: NorsaTecAdapter.PeriodViewHolder
) : View.OnClickListener {
    /**
     * Outside selection mode a tap opens the period. Inside it, the tap toggles norsaTecNo in
     * selectedPeriodNos and updates this row's icon directly, without rebinding.
     */
    override fun onClick(v: View) {
        if (!adapter.selectionMode) {
            adapter.listener.onPeriodClicked(period)
        } else {
            if (adapter.selectedPeriodNos.contains(period.norsaTecNo)) {
                adapter.selectedPeriodNos.remove(period.norsaTecNo)
                holder.checkIcon.setImageResource(R.drawable.ic_unchecked)
            } else {
                adapter.selectedPeriodNos.add(period.norsaTecNo)
                holder.checkIcon.setImageResource(R.drawable.ic_check)
            }
            // The listener receives the adapter's own mutable list after every toggle.
            adapter.listener.onSelectionChanged(adapter.selectedPeriodNos)
        }
    }
}
