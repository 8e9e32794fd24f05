package app.department.view

import app.viewmodel.HomeRepository
import i4.q.w

class DepartmentViewModel(val departmentRepository: HomeRepository) : w() {

    /**
     * Each property reads its repository field once, on first access, and keeps that reference
     * afterwards.
     */
    val departmentsLazy by lazy { departmentRepository.departments }
    val updateStatusLazy by lazy { departmentRepository.updateStatus }
    val deleteStatusLazy by lazy { departmentRepository.deleteStatus }
    val saveStatusLazy by lazy { departmentRepository.saveStatus }

}
