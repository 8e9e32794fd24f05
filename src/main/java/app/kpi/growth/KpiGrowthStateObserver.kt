package app.kpi.growth

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.network.api.makeVisible
import app.ui.model.KpiFilterState
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthActivity

/**
 * Shows the current KPI filter selection as labels on the growth screen: the template name, the
 * number of periods and the number of employees.
 */
class KpiGrowthStateObserver(val activity: KpiGrowthActivity) : Observer<KpiFilterState> {
    override fun onChanged(state: KpiFilterState) {
        activity.findViewById<TextView>(R.id.kpiTemplateTv).text =
            state.templateName ?: activity.getString(R.string.no_template_selected)

        activity.findViewById<TextView>(R.id.norsaTecTv).text = buildString {
            // A null period list counts as 0, giving "0 " followed by the period label.
            append(state.periods?.size ?: 0)
            append(' ')
            append(activity.getString(R.string.period_selected))
        }

        activity.findViewById<TextView>(R.id.kpiEmployeeTv).text = buildString {
            append(state.employees?.size ?: 0)
            append(' ')
            append(activity.getString(R.string.employee_label))
        }

        // Only when all three filters are set does it show the loading overlay and clear the
        // repository's KPI cache.
        if (state.templateName != null &&
            state.periods?.isNotEmpty() == true &&
            state.employees?.isNotEmpty() == true) {
            activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
            activity.viewModel.repository.clearKpiCache()
        }
    }
}
