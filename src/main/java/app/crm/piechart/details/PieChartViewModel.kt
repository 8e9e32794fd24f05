/*
 * Gives the pie chart screen access to the lead repository. Each lazy property calls its
 * repository getter only on the first value access and keeps that result, while leadStatuses reads
 * the latest loaded CRM data on every access and is null until that data exists.
 */
package app.crm.piechart.details

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.LeadStatus

class PieChartViewModel(val crmRepository: LeadRepository) : ViewModel() {

    val companyLazy = lazy { crmRepository.getLeadSourceStatistics() }
    val leadStatusesLazy = lazy { crmRepository.getLeadStatusStatistics() }
    val leadSourcesLazy = lazy { crmRepository.getLeadIndustryStatistics() }
    val summaryLazy = lazy { crmRepository.getLeadStatisticDetails() }
    val dashboardLazy = lazy { crmRepository.getLeadStatusBreakdown() }
    val repository get() = crmRepository

    fun getLeadCompany(): Company? {
        return crmRepository.company
    }

    val leadStatuses: List<LeadStatus>?
        get() {
        return crmRepository.crmData.value?.data?.leadStatus
    }
}
