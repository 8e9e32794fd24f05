/*
 * Receives save and share clicks from the KPI report bottom sheet.
 */
package app.kpi.reports.ui

interface KpiReportsSheetListener {
    fun onSaveClick()
    fun onShareClick()
}
