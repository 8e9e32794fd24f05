/*
 * Holds the lead repository and two lazily created repository results, so each request method runs
 * only on the first read of its value.
 */
package app.crm.leadcompany.details

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class CompanyViewModel(
    val repository: LeadRepository
) : ViewModel() {
    val leadCompanyDetailsLazy = lazy { repository.getLeadCompanyList() }
    val companyDetailsLazy = lazy { repository.getLeadAddStatus() }
}
