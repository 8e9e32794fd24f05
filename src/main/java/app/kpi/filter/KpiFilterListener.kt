/*
 * Sends the chosen KPI number back as the "selectedKpi" extra with an OK result and closes
 * KpiFilterKpiActivity. setResult comes first so the result is delivered.
 */
package app.kpi.filter

import android.app.Activity
import android.content.Intent

import app.kpi.listeners.EmployeeSelectionListener

import co.evnero.bosscompany.module.kpi.filter.KpiFilterKpiActivity

class KpiFilterListener(private val activity: KpiFilterKpiActivity) : EmployeeSelectionListener {
    override fun onEmployeeSelected(kpiNo: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("selectedKpi", kpiNo)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
