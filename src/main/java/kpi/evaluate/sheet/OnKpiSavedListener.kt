/*
 * Receives the saved indicator, with its new value and score, from the sheet.
 */
package kpi.evaluate.sheet

import co.evnero.bosscompany.data.response.KpiDetailItem

interface OnKpiSavedListener {
    fun onKpiSaved(kpiDetailItem: KpiDetailItem)
}
