/*
 * Passes FileManager streams and lookups to UI code, creating each stream lazily on first access
 * and then reusing it for the ViewModel's lifetime.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.FileManager
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee

class CompanyViewModel(val fileRepository: FileManager) : ViewModel(){
    val userLiveData by lazy { fileRepository.getFileSharingUpdates() }
    val employeeLiveData by lazy { fileRepository.getFileDetails() }
    val moduleLiveData by lazy { fileRepository.getRootFiles() }
    val settingsLiveData by lazy { fileRepository.getUpdateStatus() }
    val featureLiveData by lazy { fileRepository.getRenameStatus() }
    /**
     * Calls getFileDetails just as employeeLiveData does; whether both hold the same instance
     * depends on FileManager.
     */
    val rootFolderLiveData by lazy { fileRepository.getFileDetails() }
    /**
     * The JvmName annotations keep these getters from clashing on the JVM with the explicit
     * getCompany and getEmployee functions below.
     */
    @get:JvmName("companyValue") val company get() = fileRepository.getCompany()
    @get:JvmName("employeeValue") val employee get() = fileRepository.getEmployee()

    /**
     * Reads getEmployee2, whereas the employee property reads getEmployee.
     */
    fun getEmployee(): Employee? {
       return fileRepository.getEmployee2()
    }

    fun getCompany(): Company? {
        return fileRepository.getCompany()
    }

    /**
     * Forwards the nine strings to saveFileDetails unchanged and in the same order.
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
