/*
 * Callback that the intro dialog's host implements to learn that sample data was chosen.
 */
package app.kpi.intro

interface KpiIntroListener {
	fun onSampleSelected()
}
