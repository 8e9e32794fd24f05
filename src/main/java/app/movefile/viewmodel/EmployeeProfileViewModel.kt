/*
 * Gives the move-file screen a lazily created file sharing result stream and the employee from
 * getEmployee2.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.FileManager
import co.evnero.bosscompany.data.response.Employee

class EmployeeProfileViewModel(internal val  fileRepository: FileManager) : ViewModel() {
    val employeeLiveData by lazy {fileRepository.getFileSharingResult()}
    fun getEmployee(): Employee? {
        return fileRepository.getEmployee2()
    }
}
