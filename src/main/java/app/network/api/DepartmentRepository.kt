/*
 * Declares the department screen's contract: one loader and three actions, each filling its own
 * Resource LiveData that the matching getter exposes.
 */
package app.network.api

import androidx.lifecycle.LiveData

import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.StatusResponse

interface DepartmentRepository {
    fun getDepartments(): LiveData<Resource<List<Department>>>
    fun getAddResult(): LiveData<Resource<StatusResponse>>
    fun getToggleResult(): LiveData<Resource<StatusResponse>>
    fun getEditResult(): LiveData<Resource<StatusResponse>>
    fun addDepartment(apiKey: String, departmentName: String)
    /**
     * DepartmentRepositoryImpl sends cekBox to apiService.deleteDepartment.
     */
    fun toggleDepartment(apiKey: String, cekBox: String)
    fun editDepartment(departmentNo: String, apiKey: String, departmentName: String)
    fun loadDepartments(apiKey: String)
}
