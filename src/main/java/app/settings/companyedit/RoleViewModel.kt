package app.settings.companyedit

import androidx.lifecycle.ViewModel
import app.viewmodel.CompanyRepository

/**
 * Both properties are lazy and read from the repository once, on first access.
 */
class RoleViewModel(val settingRepository: CompanyRepository) : ViewModel() {

    val roleList by lazy { settingRepository.deleteStatus }
    val roleName by lazy { settingRepository.updateStatus }
}
