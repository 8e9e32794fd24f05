/*
 * Exposes three repository values to its screen, each looked up lazily on first access and then
 * kept.
 */
package app.settings.companyedit

import androidx.lifecycle.ViewModel
import app.viewmodel.CompanyRepository

class CompanyInfoViewModel(val settingRepository: CompanyRepository) : ViewModel() {

    val companyInfo by lazy { settingRepository.companyInfo }
    val branchInfo by lazy { settingRepository.deleteStatus }
    val deviceInfo by lazy { settingRepository.approveStatus }
}
