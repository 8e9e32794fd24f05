/*
 * Wraps the repository's company in LiveData, read once when this view model is built.
 */
package app.crm.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class CrmViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {
    val userData = androidx.lifecycle.MutableLiveData(crmRepository.company)
}
