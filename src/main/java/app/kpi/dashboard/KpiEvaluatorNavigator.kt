/*
 * Opens KpiEvaluatorActivity when an employee list arrives. The period and KPI numbers come from
 * the activity, and the employee number comes from the loaded list.
 */
package app.kpi.dashboard

import android.content.Intent
import app.kpi.callback.EmployeeListCallback
import co.evnero.bosscompany.data.response.KpiEmployeeList
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity
import co.evnero.bosscompany.module.kpi.dashboard.evaluator.KpiEvaluatorActivity

class KpiEvaluatorNavigator(private val activity: KpiDetailActivity) : EmployeeListCallback
{
    override fun onEmployeeListLoaded(kpiEmployeeList: KpiEmployeeList)
    {
        val intent = Intent(activity, KpiEvaluatorActivity::class.java)
        // activity.kpiList is read when the callback fires, so it holds whatever KpiListObserver2
        // last stored.
        intent.putExtra("selectedPeriod", activity.kpiList.norsaTecNo)
        intent.putExtra("selectedKpi", activity.kpiList.kpiNo)
        intent.putExtra("selectedEmployee", kpiEmployeeList.kpiEmployeeNo)
        activity.startActivity(intent)
    }
}
