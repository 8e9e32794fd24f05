package app.kpi.filter.listener

import app.kpi.listeners.FilterEmployeeListener

/** A template filter: one template picked, or the ticked ones (the template lists report a pick as onEmployeeSelected). */
interface TemplateFilterListener : FilterEmployeeListener {
    fun onTemplateSelected(templateNo: String)

    override fun onEmployeeSelected(employee: String) = onTemplateSelected(employee)
}
