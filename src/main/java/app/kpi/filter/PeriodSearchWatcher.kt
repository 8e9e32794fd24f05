/*
 * Narrows the single-choice period list by name as the search text changes, swapping in a new
 * NorsaTecFilterAdapter over either all periods or only the matching ones. Each adapter gets a new
 * PeriodPickListener, so tapping a row returns that period and closes the activity.
 */
package app.kpi.filter

import android.text.Editable
import android.text.TextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.kpi.filter2.NorsaTecFilterAdapter
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.filter.KpiFilterPeriodActivity
import java.util.Locale

class PeriodSearchWatcher(val activity: KpiFilterPeriodActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Blank or null text restores every period from the view model and always shows the list,
        // even if that list is empty.
        if (editable.isNullOrBlank()) {
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter =
                NorsaTecFilterAdapter(
                    activity,
                    KpiFilterPeriodActivity.viewModelOf(activity).getKpiPeriods(),
                    PeriodPickListener(activity)
                )
            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
        } else {
            // Filters a copy rather than the view model's list, removing each period whose name
            // does not contain the query; the order of the matches is kept.
            val filteredList = ArrayList(KpiFilterPeriodActivity.viewModelOf(activity).getKpiPeriods())
            for (data in KpiFilterPeriodActivity.viewModelOf(activity).getKpiPeriods()) {
                // The comparison is case-insensitive in the default locale, e.g. "mar" matches
                // "March"; a null name throws at !!.
                if (!data.norsaTecName!!.lowercase(Locale.getDefault())
                        .contains(editable.toString().lowercase(Locale.getDefault()))
                )
                    filteredList.remove(data)
            }
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter =
                NorsaTecFilterAdapter(activity, filteredList, PeriodPickListener(activity))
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
