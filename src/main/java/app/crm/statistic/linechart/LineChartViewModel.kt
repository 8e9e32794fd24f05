package app.crm.statistic.linechart

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

/**
 * The statistic getters run once, on first access, and later reads reuse that result. The load
 * methods only ask the repository to load a date range.
 */
class LineChartViewModel(
    private val crmRepository: LeadRepository
) : ViewModel() {

    val leadStatistic by lazy { crmRepository.getLeadStatistic() }

    val leadsGrowthStatistic by lazy { crmRepository.getLeadsGrowthStatistic() }

    val userStatistic by lazy { crmRepository.getUserStatistic() }

    fun loadLeadsGrowthStatistic(fromDate: String, toDate: String) {
        crmRepository.loadLeadsGrowthStatistic(fromDate, toDate)
    }

    fun loadLeadStatistic(fromDate: String, toDate: String) {
        crmRepository.loadLeadStatistic(fromDate, toDate)
    }

    fun loadUserStatistic(fromDate: String, toDate: String) {
        crmRepository.loadUserStatistic(fromDate, toDate)
    }

}
