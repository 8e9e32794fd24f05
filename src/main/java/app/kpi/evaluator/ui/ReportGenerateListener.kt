/*
 * Receives the dialog's outcome: all evaluators, or one evaluator by username.
 */
package app.kpi.evaluator.ui

internal interface ReportGenerateListener {
    fun onAllEvaluatorsSelected()
    fun onEvaluatorSelected(username: String)
}
