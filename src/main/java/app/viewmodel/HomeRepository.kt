/*
 * Declares Resource-wrapped department and status streams plus Unit-returning commands to post,
 * update, delete and reload departments, so outcomes surface through the streams.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse

interface HomeRepository {
    val updateStatus: LiveData<Resource<StatusResponse>>
    val deleteStatus: LiveData<Resource<StatusResponse>>
    val saveStatus: LiveData<Resource<StatusResponse>>
    val departments: LiveData<Resource<List<Department>>>
    /**
     * Returns the session HomeData synchronously and may yield null.
     */
    fun getSessionStaff(): HomeData?
    fun postDepartment(departmentName: String)
    fun deleteDepartment(departmentNo: String)
    fun reload()

    fun updateDepartment(
        departmentNo: String,
        departmentName: String
    )
}
