/*
 * Exposes the home repository's LiveData streams to ToolsFragment. Each stream is created lazily
 * on first read, so its repository getter runs once per view-model instance and later observers
 * get the same stream.
 */
package app.dashboard.home

import androidx.lifecycle.ViewModel
import app.viewmodel.HomeViewModel

class ToolsViewModel(val toolsRepository: HomeViewModel) : ViewModel() {
    val accessState by lazy { toolsRepository.getHomeData() }
    val featureState by lazy { toolsRepository.getCrmPackages() }
    val statusState by lazy { toolsRepository.getKpiPackages() }
    val summaryState by lazy { toolsRepository.getInvoicePackages() }
    val pendingCount by lazy { toolsRepository.getCreateStatus() }
    val invoiceState by lazy { toolsRepository.getDeleteStatus() }
    val alertState by lazy { toolsRepository.getUpdateStatus() }

    fun hasAccess(): Boolean = toolsRepository.isLoggedOut()
}
