/*
 * Exposes FileManager's getEmployees result as userProfile, created on first access and then
 * reused.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.FileManager

class UserViewModel(internal val fileRepository: FileManager) : ViewModel() {

    val userProfile by lazy{
        fileRepository.getEmployees()
    }
}
