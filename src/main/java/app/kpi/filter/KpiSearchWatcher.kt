/*
 * Filters the KPIs shown in KpiFilterKpiActivity by name as text changes. Unlike the other search
 * watchers, it holds no list and reads the KPIs from the activity's view model on each edit. Every
 * edit installs a new KpiAdapter with a new KpiFilterListener. It then shows either the list or
 * the empty-state layout.
 */
package app.kpi.filter

import android.text.Editable
import android.text.TextWatcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.kpi.filter2.KpiAdapter
import app.network.api.makeVisible
import app.network.api.setGone

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.filter.KpiFilterKpiActivity

import java.util.Locale

class KpiSearchWatcher(private val activity: KpiFilterKpiActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // Filter the list of KPIs by name
        if (s.isNullOrBlank()) {
            // Blank or null text reloads the complete KPI list from the view model.
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter = KpiAdapter(
                activity,
                KpiFilterKpiActivity.getViewModel(activity).getKpiList(),
                KpiFilterListener(activity)
            )
            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
        } else {
            // The copy is what gets trimmed, so the view model's list is not modified here.
            val filteredKpi = KpiFilterKpiActivity.getViewModel(activity).getKpiList().toMutableList()
            KpiFilterKpiActivity.getViewModel(activity).getKpiList().forEach {
                // Removes each KPI whose name lacks the query, ignoring case. For example, "sal"
                // keeps "Sales target". kpiName must be non-null for every KPI.
                if (!it.kpiName!!.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault()))) {
                    filteredKpi.remove(it)
                }
            }
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter = KpiAdapter(
                activity,
                filteredKpi,
                KpiFilterListener(activity)
            )
            if (filteredKpi.isEmpty()) {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                activity.findViewById<RecyclerView>(R.id.kpiFilterRv).setGone()
            } else {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
            }
        }
    }
}
