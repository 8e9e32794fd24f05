package app.crm.piechart.details

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.LeadStatus

/**
 * Each lazy property reads its repository value once, on first access; later reads return that
 * same object.
 */
class PieChartViewModel(val crmRepository: LeadRepository) : ViewModel() {

    val company by lazy { crmRepository.leadSourceStatistics }
    val leadStatusStatistics by lazy { crmRepository.leadStatusStatistics }
    val dashboard by lazy { crmRepository.leadIndustryStatistics }
    val summary by lazy { crmRepository.leadStatisticDetails }
    val leadStatusSummary by lazy { crmRepository.leadStatusSummary }

    /**
     * Unlike the lazy properties, this reads the repository's current value on every call.
     */
    fun getLeadCompany(): Company? {
        return crmRepository.leadCompany
    }

    /**
     * Returns null when crmData holds no value yet or its data is null.
     */
    fun getLeadStatuses(): List<LeadStatus>? {
        return crmRepository.crmData.value?.data?.leadStatus
    }
}
