/*
 * Submits the evaluation. It shows the loading overlay, which EvaluateResultObserver hides, and
 * sends every detail item's number and value to the repository.
 */
package kpi.evaluate

import android.view.View
import android.widget.RelativeLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.evaluate.EvaluateKpiActivity

class SubmitEvaluationClickListener(private val activity: EvaluateKpiActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

        val kpiDetailNos = ArrayList<String>()
        val values = ArrayList<String>()
        // Both lists are filled in one pass, so index i of values belongs to index i of
        // kpiDetailNos; every item needs a non-null number and value here.
        for (d in activity.kpiDetailItems) {
            kpiDetailNos.add(d.kpiEmployeeDetailNo!!)
            values.add(d.value!!)
        }
        activity.viewModel.kpiRepository.evaluate(
            activity.selectedKpiNo,
            activity.selectedEmployeeNo,
            activity.selectedEvaluatorUsername,
            kpiDetailNos,
            values
        )
    }
}
