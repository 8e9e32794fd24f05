/*
 * Reads indicators from the repository's current result, giving null when no value or data is
 * there yet.
 */
package kpi.viewmodel

import app.viewmodel.KpiRepository
import co.evnero.bosscompany.data.response.KpiIndicator
import androidx.lifecycle.ViewModel

class KpiIndicatorListViewModel(val repository: KpiRepository) : ViewModel() {

    fun getIndicators(): List<KpiIndicator>? = repository.getKpiIndicatorResults().value?.data
}
