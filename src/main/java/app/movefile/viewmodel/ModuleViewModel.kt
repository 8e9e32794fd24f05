/*
 * Exposes four lazily created FileManager streams, wrapping the update and rename status ones with
 * newValuesOnly, and forwards module values to saveFileDetails.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.FileManager

class ModuleViewModel(val fileRepository: FileManager) : ViewModel() {
    val moduleList by lazy { fileRepository.getSharedFilesResult() }
    val moduleSummary by lazy { fileRepository.getSystemFiles() }
    val moduleLiveData by lazy { fileRepository.getUpdateStatus().newValuesOnly() }
    val settingsLiveData by lazy { fileRepository.getRenameStatus().newValuesOnly() }

    /**
     * Does the same as CompanyViewModel.updateModules: the nine strings reach saveFileDetails
     * unchanged and in order.
     */
    fun updateModules(
        getClocking: String,
        getEmployee: String,
        getAbsence: String,
        getClaim: String,
        getBudget: String,
        getInventory: String,
        getInvoice: String,
        getBulletin: String,
        getTask: String
    ) {
        fileRepository.saveFileDetails(getClocking, getEmployee, getAbsence,getClaim,getBudget,getInventory,getInvoice,getBulletin,getTask)
    }
}
