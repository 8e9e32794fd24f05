/*
 * Hands CompanySettingsActivity lazily created references to repository values; each property
 * reads settingRepository once, on first access.
 */
package app.branch

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.CompanyRepository

class CompanySettingsViewModel(val settingRepository: CompanyRepository) : ViewModel() {

    val companyInfo by lazy { settingRepository.companyInfo }
    val companyRoles by lazy { settingRepository.rejectStatus }
    val branchList by lazy { settingRepository.leaveStatus.newValuesOnly() }
    val deviceList by lazy { settingRepository.branches }
    val settings by lazy { settingRepository.roles }

    fun getUserRole(): String {
        // A null sessionToken becomes "", which never equals the "2" that CompanyInfoObserver
        // checks.
        return settingRepository.sessionToken ?: ""
    }
}
