package app.crm.leadlist.filter

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository
import co.evnero.bosscompany.data.response.CrmData

class FilterLeadViewModel(@JvmField val repository: LeadRepository) : ViewModel() {

    /**
     * The employee list's stream, taken on first access of crmDataLazy and reused afterwards;
     * the screen asks the repository to load it.
     */
    val crmDataLazy = lazy {
        repository.getEmployees()
    }

    /**
     * Returns whatever CRM data the repository holds now, which may be null.
     */
    val crmData: CrmData? get() = repository.crmDataValue
}
