/*
 * Returns the picked evaluator username as the "selectedEvaluator" extra with an OK result, then
 * closes KpiFilterEvaluatorActivity.
 */
package app.kpi.filter

import android.app.Activity
import android.content.Intent

import app.kpi.listeners.TemplateSelectionListener

import co.evnero.bosscompany.module.kpi.filter.KpiFilterEvaluatorActivity

class EvaluatorFilterListener(private val activity: KpiFilterEvaluatorActivity) : TemplateSelectionListener {
    override fun onTemplateSelected(evaluatorUsername: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("selectedEvaluator", evaluatorUsername)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
