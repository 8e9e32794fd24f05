package app.crm.leadform

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository
import co.evnero.bosscompany.data.response.CrmData

class GenderViewModel(private val crmRepository: LeadRepository) :
    ViewModel() {

    val userData by lazy {
        crmRepository.getLeadEmployees()
    }

    val firstOptions by lazy {
        crmRepository.getLeadSyncStatus()
    }

    val secondOptions by lazy {
        crmRepository.getLeadArchiveStatus()
    }

    val genderOptions by lazy {
        crmRepository.getLeadCompanies()
    }

    fun getCrmData(): CrmData {
        return crmRepository.getCrmDataValue()
    }
}
