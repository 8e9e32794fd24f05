/*
 * Exposes the repository to the UI in two ways. OrgRepository by employeeRepository forwards every
 * repository member through this ViewModel. The ten internal properties each hold one
 * zero-argument repository call, made on first read and then kept for the ViewModel's life.
 */
package app.employee.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.OrgRepository

class EmployeeViewModel(private val employeeRepository: OrgRepository) : ViewModel(), OrgRepository by employeeRepository {
    /**
     * lazy runs the getter only once, synchronized by default, so every later read returns that
     * first result.
     */
    internal val pendingEmployees by lazy(employeeRepository::getSyncStatus)
    internal val activeEmployees by lazy(employeeRepository::getRemoveStatus)
    internal val totalEmployees by lazy(employeeRepository::getStorageLeft)
    internal val approvedEmployees by lazy(employeeRepository::getUploadImage)
    internal val employeeSummary by lazy(employeeRepository::getBranches)
    internal val employeeReport by lazy(employeeRepository::getDepartments)
    internal val employeeStatus by lazy(employeeRepository::getDivisions)
    internal val employeeDetail by lazy(employeeRepository::getPositions)
    internal val employeeHistory by lazy(employeeRepository::getRoles)
    internal val employeeRecord by lazy(employeeRepository::getSchedules)
}
