/*
 * Holds one property that calls getKpiPeriods on first read and then reuses that result.
 */
package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import androidx.lifecycle.ViewModel

class NorsaTecViewModel constructor(val repository: KpiRepository) : ViewModel() {
    val periodSummary by lazy { repository.getKpiPeriods() }
}
