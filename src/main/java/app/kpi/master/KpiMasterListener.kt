/*
 * Callbacks from the KPI pages to the master screen covering tab titles, page and FAB visibility,
 * and edit mode.
 */
package app.kpi.master

interface KpiMasterListener {
    fun setKpiNumbers(kpiNumbers: List<String>)
    fun selectPage(isScrolledUp: Boolean, position: Int)
    fun setEditMode(isEditMode: Boolean, page: Int)
}
