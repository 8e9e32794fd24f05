/*
 * Filters the single-choice template list by name as the search text changes, installing a new
 * SingleTemplateAdapter over either all templates or only the matches. A new TemplatePickListener
 * goes with each adapter, so tapping a row returns that template and finishes the activity.
 */
package app.kpi.filter

import android.text.Editable
import android.text.TextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.kpi.filter2.SingleTemplateAdapter
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.filter.KpiFilterTemplateActivity
import java.util.Locale

class TemplateSearchWatcher(val activity: KpiFilterTemplateActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null or blank query restores the view model's full list and always shows it, even when
        // that list has no templates.
        if (editable.isNullOrBlank()) {
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter =
                SingleTemplateAdapter(
                    activity,
                    KpiFilterTemplateActivity.viewModelOf(activity).getKpiTemplates(),
                    TemplatePickListener(activity)
                )
            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
        } else {
            // Removes each non-matching template from a copy, so the view model's list is
            // unchanged and the matches keep their order.
            val filteredList = ArrayList(KpiFilterTemplateActivity.viewModelOf(activity).getKpiTemplates())
            for (data in KpiFilterTemplateActivity.viewModelOf(activity).getKpiTemplates()) {
                // Both the name and the query are lowercased in the default locale, e.g. "fin"
                // matches "Finance"; a null name throws at !!.
                if (!data.kpiTemplateName!!.lowercase(Locale.getDefault())
                        .contains(editable.toString().lowercase(Locale.getDefault()))
                )
                    filteredList.remove(data)
            }
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter =
                SingleTemplateAdapter(activity, filteredList, TemplatePickListener(activity))
            // Zero matches show the empty-state layout in place of the list.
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
