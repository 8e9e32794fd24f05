/*
 * Wraps the KPI repository for period screens. Each lazy property calls its repository getter
 * once, on first access to value, and keeps that result while the ViewModel lives. The two set
 * methods pass a new or edited period straight to the repository and return whatever it returns.
 */
package app.kpi.period.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class NorsaTecViewModel(val kpiRepository: KpiRepository) : ViewModel() {

    // Repository results, each fetched on first access
    val periodsLazy = lazy { kpiRepository.getNorsaTecList() }
    val detailsLazy = lazy { kpiRepository.getDeleteNorsaTecResult() }
    val summaryLazy = lazy { kpiRepository.getSelectionState(1) }
    val indicatorsLazy = lazy { kpiRepository.getAddNorsaTecResult() }
    val templatesLazy = lazy { kpiRepository.getEditNorsaTecResult() }

    fun setNorsaTecToAdd(name: String, fromDate: String, toDate: String) = kpiRepository.addPeriod(name, fromDate, toDate)

    fun setNorsaTecToUpdate(norsaTecNo: String, name: String, fromDate: String, toDate: String) =
        kpiRepository.updatePeriod(norsaTecNo, name, fromDate, toDate)
}
