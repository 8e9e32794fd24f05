package app.kpi.listeners

/**
 * Callbacks that report chosen periods and employees as mutable String lists, and one template.
 */
interface FilterSelectionListener {
    fun onPeriodsSelected(periods: MutableList<String>)
    fun onEmployeesSelected(employees: MutableList<String>)
    fun onTemplateSelected(template: String)
}
