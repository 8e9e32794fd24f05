/*
 * Holds one property that calls getKpiPeriods on first read and then keeps that result.
 */
package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import androidx.lifecycle.ViewModel

class KpiSummaryViewModel constructor(val repository: KpiRepository) : ViewModel() {
    val summary by lazy { repository.getKpiPeriods() }
}
