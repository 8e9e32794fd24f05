package app.kpi.listeners

/**
 * Callbacks that report one chosen employee and a mutable list of chosen templates.
 */
interface FilterEmployeeListener {
    fun onEmployeeSelected(employee: String)
    fun onTemplatesSelected(templates: MutableList<String>)
}
