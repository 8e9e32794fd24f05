package app.settings.companyedit

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.CompanyRepository

/**
 * Both properties are lazy and read from the repository once, on first access.
 */
class RoleViewModel(val settingRepository: CompanyRepository) : ViewModel() {

    val roleList by lazy { settingRepository.deleteStatus }
    val roleName by lazy { settingRepository.updateStatus.newValuesOnly() }

    /** Sends a one-time code to the number. */
    fun verifyPhone(phoneNumber: String) = settingRepository.updatePhoneNumber(phoneNumber)

    /** Checks the code sent to the number. */
    fun verifyPhoneCode(phoneNumber: String, code: String) = settingRepository.login(phoneNumber, code)
}
