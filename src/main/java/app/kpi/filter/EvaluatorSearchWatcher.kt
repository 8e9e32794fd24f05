/*
 * Live-filters the evaluator list in KpiFilterEvaluatorActivity on every text change. After each
 * edit it builds a new adapter from either the full constructor list or the matching subset. It
 * then toggles between the RecyclerView and the empty-state layout. Each adapter carries a new
 * EvaluatorFilterListener for the same activity.
 */
package app.kpi.filter

import android.text.Editable
import android.text.TextWatcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.kpi.filter2.KpiEvaluatorAdapter
import app.network.api.makeVisible
import app.network.api.setGone

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiEvaluatorList
import co.evnero.bosscompany.module.kpi.filter.KpiFilterEvaluatorActivity

import java.util.Locale

class EvaluatorSearchWatcher (private val activity: KpiFilterEvaluatorActivity, private val evaluators:List<KpiEvaluatorList>):
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // Filter the list of evaluators by username, company or employee name
        if (s.isNullOrBlank()) {
            // Blank or null text shows every evaluator again and hides the empty-state view.
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter = KpiEvaluatorAdapter(activity, evaluators, EvaluatorFilterListener(activity))
            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
        } else {
            // Works on a copy so the original list is kept for when the query is cleared.
            val filteredEvaluators = evaluators.toMutableList()
            for (evaluator in evaluators) {
                // Keeps an evaluator when username, company or employee name contains the query,
                // compared case-insensitively. evaluatorUserName must never be null. A null
                // company or employee name becomes "", which cannot contain a non-blank query, so
                // that field alone never keeps the entry.
                if (!evaluator.evaluatorUserName!!.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault())) &&
                    !evaluator.companyName.orEmpty().lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault())) &&
                    !evaluator.employeeName.orEmpty().lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault()))
                ) {
                    filteredEvaluators.remove(evaluator)
                }
            }
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter = KpiEvaluatorAdapter(activity, filteredEvaluators, EvaluatorFilterListener(activity))
            if (filteredEvaluators.isEmpty()) {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                activity.findViewById<RecyclerView>(R.id.kpiFilterRv).setGone()
            } else {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
            }
        }
    }
}
