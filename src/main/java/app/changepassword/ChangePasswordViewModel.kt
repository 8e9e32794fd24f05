package app.changepassword

import androidx.lifecycle.ViewModel
import app.viewmodel.CompanyRepository

class ChangePasswordViewModel(val settingRepository: CompanyRepository) : ViewModel() {
    val settingLazy = lazy { settingRepository.createStatus }

}
