/*
 * Filters the multi-select template list by name as the search text changes, replacing the
 * RecyclerView's adapter with a KpiTemplateFilterAdapter over either all templates or only the
 * matches. Each adapter receives the activity's current selectedTemplates and a new
 * MultiTemplateSelectionListener, which writes later selection changes back to that activity
 * field.
 */
package app.kpi.filter

import android.text.Editable
import android.text.TextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.kpi.filter2.KpiTemplateFilterAdapter
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectTemplateActivity
import java.util.Locale

class MultiTemplateSearchWatcher(val activity: KpiFilterMultiSelectTemplateActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Null, empty or blank text brings back the full template list from the view model.
        if (editable.isNullOrBlank()) {
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter =
                KpiTemplateFilterAdapter(
                    activity,
                    KpiFilterMultiSelectTemplateActivity.viewModelOf(activity).getKpiTemplates(),
                    activity.selectedTemplates,
                    MultiTemplateSelectionListener(activity)
                )
            // Unlike the filtered branch, an empty template list leaves visibility untouched, so
            // whichever of the list or the empty-state layout was showing stays as it was.
            if (KpiFilterMultiSelectTemplateActivity.viewModelOf(activity).getKpiTemplates().isNotEmpty()) {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
            }
        } else {
            // Starts from a copy of all templates and drops the non-matching ones, keeping the
            // rest in their original order.
            val filteredList =
                ArrayList(KpiFilterMultiSelectTemplateActivity.viewModelOf(activity).getKpiTemplates())
            for (data in KpiFilterMultiSelectTemplateActivity.viewModelOf(activity).getKpiTemplates()) {
                // Both sides are lowercased in the default locale for a case-insensitive contains,
                // e.g. "sal" keeps "Sales Template"; a null name throws at !!.
                if (!data.kpiTemplateName!!.lowercase(Locale.getDefault())
                        .contains(editable.toString().lowercase(Locale.getDefault()))
                )
                    filteredList.remove(data)
            }
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter =
                KpiTemplateFilterAdapter(
                    activity,
                    filteredList,
                    activity.selectedTemplates,
                    MultiTemplateSelectionListener(activity)
                )
            // Zero matches swap the list for the empty-state layout.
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
