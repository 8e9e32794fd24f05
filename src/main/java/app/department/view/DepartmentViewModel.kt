/*
 * Holds the repository for the department screen and exposes its departments and its update,
 * delete and save statuses as lazy values, each read from the repository on first access.
 */
package app.department.view

import app.viewmodel.HomeRepository
import androidx.lifecycle.ViewModel

class DepartmentViewModel(val departmentRepository: HomeRepository) : ViewModel() {

    val departmentsLazy = lazy { departmentRepository.departments }
    val updateStatusLazy = lazy { departmentRepository.updateStatus }
    val deleteStatusLazy = lazy { departmentRepository.deleteStatus }
    val saveStatusLazy = lazy { departmentRepository.saveStatus }

}
