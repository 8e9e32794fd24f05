/*
 * Callback a selection row uses to report which position was tapped.
 */
package app.kpi.evaluator.ui

internal interface OnItemSelectListener {
    fun onPositionSelected(position: Int)
}
