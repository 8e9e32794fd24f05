package app.started.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.CompanyStore

class StartedViewModel(val startedRepository: CompanyStore):ViewModel() {

    val updateStatus by lazy { startedRepository.getUpdateStatus() }

    val loadStatus by lazy { startedRepository.getLoadStatus() }

    val companyStatus by lazy { startedRepository.getCompanyStatus() }

    val deleteStatus by lazy { startedRepository.getDeleteStatus() }
}
