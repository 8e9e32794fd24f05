package app.kpi.listeners

/**
 * Callback that reports one chosen template as a String.
 */
interface TemplateSelectionListener {
    fun onTemplateSelected(template: String)
}
