/*
 * Lazily exposes five repository values, wrapping branchList and deviceList with newValuesOnly,
 * and forwards company edits through saveCompany. The flag arguments are strings, which matches
 * CompanyInfoObserver, where only "1" counts as on.
 */
package app.settings.companyedit

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.CompanyRepository

class CompanySaveViewModel(val settingRepository: CompanyRepository) : ViewModel() {

    val companyInfo by lazy { settingRepository.companyInfo }
    val roleList by lazy { settingRepository.companyDetail }
    val branchList by lazy { settingRepository.deleteStatus.newValuesOnly() }
    val deviceList by lazy { settingRepository.approveStatus.newValuesOnly() }
    val settings by lazy { settingRepository.positions }

    fun saveCompany(
        companyName: String,
        phoneNumber2: String,
        fax: String,
        address: String,
        isAllowMultiClock: String,
        isSameBranch: String,
        isShowPhone: String,
        isAllowViewSystemFolder: String,
        autoApproveBudget: String,
        currencyId: String,
        outsideBranchDeviceID: String,
        picName: String,
        positionName: String
    ) {
        // All thirteen parameters are Strings passed by position, so the compiler cannot catch two
        // swapped arguments; this order must stay matched to updateCompany's.
        settingRepository.updateCompany(
            companyName,
            phoneNumber2,
            fax,
            address,
            isAllowMultiClock,
            isSameBranch,
            isShowPhone,
            isAllowViewSystemFolder,
            autoApproveBudget,
            currencyId,
            outsideBranchDeviceID,
            picName,
            positionName
        )
    }
}
