/*
 * Ends the single-choice period screen as soon as one period is picked, returning its number with
 * RESULT_OK under the "selectedPeriod" extra; multi-period updates do nothing here.
 */
package app.kpi.filter

import android.app.Activity
import android.content.Intent
import app.kpi.listeners.FilterUpdateListener
import co.evnero.bosscompany.module.kpi.filter.KpiFilterPeriodActivity

class PeriodPickListener(val activity: KpiFilterPeriodActivity) : FilterUpdateListener {
    override fun onTemplateSelected(periodNo: String) {
        Intent().let { intent ->
            intent.putExtra("selectedPeriod", periodNo)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun onPeriodsSelected(selectedPeriod: MutableList<String>) {

    }
}
