/*
 * Reports a row click to the adapter's listener, using the position captured when the row was
 * bound.
 */
package app.kpi.evaluator.ui

import android.view.View

internal class EvaluatorClickListener(private val adapter: EvaluatorSelectAdapter, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onPositionSelected(position)
    }
}
