package app.kpi.growth

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthFilterActivity

/**
 * Handles the period list result for the KPI growth filter screen: it hides the loading overlay,
 * then either shows the error as a toast or stores the loaded periods on the activity. A non-empty
 * period list in the saved filter state becomes the activity's selection and is shown as a count.
 * The save button is then re-evaluated against all three selections.
 */
class KpiFilterPeriodObserver(val activity: KpiGrowthFilterActivity) : Observer<Resource<List<NorsaTec>>> {
    override fun onChanged(values: Resource<List<NorsaTec>>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        values?.apply {
            getErrorMessage()?.let { error ->
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            } ?: run {
                activity.periods = ArrayList(values.data)

                activity.getViewModel().getFilterState()?.periods?.let { periods ->
                    if (periods.isNotEmpty()) {
                        activity.selectedPeriods = ArrayList(periods)

                        // With 3 saved periods the label reads "3 " followed by the selected
                        // string.
                        activity.findViewById<TextView>(R.id.selectedNorsaTecTv).text = buildString {
                            append(activity.selectedPeriods.size)
                            append(' ')
                            append(activity.getString(R.string.selected))
                        }
                    }
                }

                val kpiFilterSaveBt = activity.findViewById<Button>(R.id.kpiFilterSaveBt)
                if (activity.selectedTemplate != null &&
                    activity.selectedPeriods?.isNotEmpty() == true &&
                    activity.selectedEmployees?.isNotEmpty() == true
                ) styleEnabledButton(kpiFilterSaveBt) else styleDisabledButton(kpiFilterSaveBt)
            }
        }
    }
}
