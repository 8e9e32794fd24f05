package app.kpi.listeners

/**
 * Callbacks that report chosen periods as a mutable String list and one chosen template.
 */
interface FilterUpdateListener {
    fun onPeriodsSelected(periods: MutableList<String>)
    fun onTemplateSelected(template: String)
}
