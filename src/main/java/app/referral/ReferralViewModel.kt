/*
 * Exposes the repository and its companies stream, read once, on first access.
 */
package app.referral

import androidx.lifecycle.ViewModel
import app.viewmodel.CompanyRepository

class ReferralViewModel(val settingRepository: CompanyRepository) : ViewModel() {
    val settingLazy by lazy { settingRepository.companies }

}
