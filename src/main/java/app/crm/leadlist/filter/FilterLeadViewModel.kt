package app.crm.leadlist.filter

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository
import co.evnero.bosscompany.data.response.CrmData

class FilterLeadViewModel(@JvmField val repository: LeadRepository) : ViewModel() {

    /**
     * The employee request runs only on first access of crmDataLazy, and that result is reused
     * afterwards.
     */
    val crmDataLazy = lazy {
        repository.getEmployees()
    }

    /**
     * Returns whatever CRM data the repository holds now, which may be null.
     */
    val crmData: CrmData? get() = repository.crmDataValue
}
