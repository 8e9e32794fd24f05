package app.kpi.growth

import app.network.api.showDialogError
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiStatistic
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthActivity
import com.github.mikephil.charting.charts.BarChart

/**
 * Shows KPI statistics on one of two bar charts after hiding the loading overlay, or shows an
 * error dialog if the result carries an error message.
 */
class KpiGrowthObserver(val activity: KpiGrowthActivity) : Observer<Resource<List<KpiStatistic>>> {
    override fun onChanged(values: Resource<List<KpiStatistic>>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        // The result is handled only when it carries data or a message.
        if (values != null && (values.data != null || values.message != null)) {
            values.getErrorMessage()?.let {
                showDialogError(activity, it)
            } ?: values.data?.apply {
                if (this.isNotEmpty()) {
                    // The employee count of the first statistic picks the chart: 2 or more
                    // employees use the group chart, 1 uses the single chart, and the unused chart
                    // is hidden.
                    if (this[0].employee?.size!! > 1) {
                        activity.findViewById<BarChart>(R.id.kpiStatisticBarChart).setGone()
                        KpiGrowthActivity.updateChart(activity, this, activity.findViewById(R.id.kpiGroupStatisticBarChart))
                    } else {
                        activity.findViewById<BarChart>(R.id.kpiGroupStatisticBarChart).setGone()
                        KpiGrowthActivity.updateChart(activity, this, activity.findViewById(R.id.kpiStatisticBarChart))
                    }
                }
            }
        }
    }
}
