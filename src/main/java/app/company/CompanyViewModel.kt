/*
 * Returns the repository's current company; currentCompany must already be set, since the non-null
 * assertion throws otherwise.
 */
package app.company

import androidx.lifecycle.ViewModel
import app.viewmodel.CompanyRepository
import co.evnero.bosscompany.data.response.Company

class CompanyViewModel(private val settingRepository: CompanyRepository) : ViewModel() {

    fun getCompany(): Company = settingRepository.currentCompany!!

}
