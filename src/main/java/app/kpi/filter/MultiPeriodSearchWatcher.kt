/*
 * Filters the multi-select period list by name as the search text changes, rebuilding the
 * RecyclerView's adapter each time from the view model's full period list. Both branches pass the
 * activity's current selectedPeriods and a new PeriodFilterListener to NorsaTecAdapter, then
 * switch between showing the list and the empty-state layout.
 */
package app.kpi.filter

import android.text.Editable
import android.text.TextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.kpi.filter2.NorsaTecAdapter
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectPeriodActivity
import java.util.Locale

class MultiPeriodSearchWatcher(val activity: KpiFilterMultiSelectPeriodActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Null, empty or whitespace-only text restores the whole list and always shows it, even if
        // the view model holds no periods.
        if (editable.isNullOrBlank()) {
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter = NorsaTecAdapter(
                activity,
                KpiFilterMultiSelectPeriodActivity.viewModelOf(activity).getKpiPeriods(),
                activity.selectedPeriods,
                PeriodFilterListener(activity)
            )
            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
        } else {
            // Copies the full list, then removes each period whose name lacks the query, so
            // matching periods keep their original order.
            val filteredList =
                ArrayList(KpiFilterMultiSelectPeriodActivity.viewModelOf(activity).getKpiPeriods())
            for (data in KpiFilterMultiSelectPeriodActivity.viewModelOf(activity).getKpiPeriods()) {
                // Case-insensitive substring match in the default locale, e.g. query "q1" keeps
                // "Q1 Report"; a null name throws NullPointerException at !!.
                if (!data.norsaTecName!!.lowercase(Locale.getDefault())
                        .contains(editable.toString().lowercase(Locale.getDefault()))
                )
                    filteredList.remove(data)
            }
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter =
                NorsaTecAdapter(activity, filteredList, activity.selectedPeriods, PeriodFilterListener(activity))
            // Zero matches hide the list and show the empty-state layout instead.
            if (filteredList.isEmpty()) {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                activity.findViewById<RecyclerView>(R.id.kpiFilterRv).setGone()
            } else {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
            }
        }
    }
}
