/*
 * Lazily exposes two repository values and passes updateEmail straight to
 * settingRepository.updateUserEmail, with no check of the address here.
 */
package app.settings.companyedit

import androidx.lifecycle.ViewModel
import app.viewmodel.CompanyRepository

class EmailViewModel(val settingRepository: CompanyRepository) : ViewModel() {

    val emailSettings by lazy { settingRepository.approveStatus }
    val emailAddress by lazy { settingRepository.saveStatus }

    fun updateEmail(email: String) {
        settingRepository.updateUserEmail(email)
    }
}
