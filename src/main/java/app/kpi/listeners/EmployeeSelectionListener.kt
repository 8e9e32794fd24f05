package app.kpi.listeners

/**
 * Callback that reports one chosen employee as a String.
 */
interface EmployeeSelectionListener {
    fun onEmployeeSelected(employee: String)
}
