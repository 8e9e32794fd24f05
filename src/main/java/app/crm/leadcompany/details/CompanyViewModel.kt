package app.crm.leadcompany.details

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class CompanyViewModel(
    val repository: LeadRepository
) : ViewModel() {
    val companyList by lazy { repository.leadCompanyList }
    val saveLeadsStatus by lazy { repository.leadSaveStatus }
}
