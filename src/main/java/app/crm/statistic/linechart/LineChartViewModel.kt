/*
 * Gives the line chart screen the lead repository's statistic sources and passes date-range reload
 * requests on to the repository.
 */
package app.crm.statistic.linechart

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LineChartViewModel(
    private val crmRepository: LeadRepository
) : ViewModel() {

    val repository get() = crmRepository

    /**
     * Each lazy property fetches its source from the repository on first access and then reuses it
     * for the rest of this view model's lifetime.
     */
    val summaryStatistics by lazy { crmRepository.getLeadsCreatedSummary() }

    val leadsGrowthStatistic by lazy { crmRepository.getLeadsGrowthStatistic() }

    val leadsByEmployee by lazy { crmRepository.getLeadsCreatedStatisticRange() }

    fun loadLeadsGrowthStatistic(fromDate: String, toDate: String) {
        crmRepository.loadLeadsGrowthStatistic(fromDate, toDate)
    }

    fun loadLeadStatistic(fromDate: String, toDate: String) {
        crmRepository.loadLeadsCreatedStatistic(fromDate, toDate)
    }

    fun loadUserStatistic(fromDate: String, toDate: String) {
        crmRepository.loadLeadsCreatedStatisticRange(fromDate, toDate)
    }

}
