/*
 * Listener contract for four KpiTemplateDetailsItem events: a detail being added, removed, checked
 * or unchecked.
 */
package kpi.template.callback

import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem

interface KpiTemplateDetailsCallback {

    fun onDetailAdded(item: KpiTemplateDetailsItem)

    fun onDetailRemoved(item: KpiTemplateDetailsItem)

    fun onDetailChecked(item: KpiTemplateDetailsItem)

    fun onDetailUnchecked(item: KpiTemplateDetailsItem)
}
