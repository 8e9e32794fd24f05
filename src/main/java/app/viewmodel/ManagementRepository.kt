/*
 * Declares a management data contract in which commands return Unit and results surface through
 * LiveData properties holding Resource values. Callers issue a request and then observe the
 * matching stream. Company structure, employees, news, storage and uploads each have their own
 * stream. The interface does not tie any command to a particular property, so each implementation
 * decides which command feeds which stream.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.ManageNewsResponse
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/**
 * Management repository interface
 *
 * Exposes company structure (branches, divisions, departments, positions),
 * employees, news, storage and file upload data as LiveData.
 */
interface ManagementRepository {

    /**
     * Current home data state from state provider
     */
    fun getHomeData(): HomeData?

    fun deleteEmployee(employeeId: Int?)

    /**
     * statusResponse and actionStatus share a type but are separate properties, so an
     * implementation may publish different outcomes on each.
     */
    val statusResponse: LiveData<Resource<StatusResponse>>

    val employees: LiveData<Resource<List<Employee>>>

    val branches: LiveData<Resource<List<Branch>>>

    /**
     * Storage capacity LiveData
     */
    val storageLeft: LiveData<Resource<StorageLeft>>

    val divisions: LiveData<Resource<List<Division>>>

    fun sync()

    val positions: LiveData<Resource<List<Position>>>

    fun reload()

    fun clearSession()

    fun refresh()

    /**
     * Every parameter is nullable, so implementations must handle a null token and null or empty
     * id lists. token is Int? here but String? in updateBranch.
     */
    fun addEmployee(
        token: Int?,
        companyAppType: String?,
        branchId: List<String>?,
        subBranchId: List<String>?,
        departmentId: List<String>?
    )

    fun updateBranch(
        token: String?,
        branchId: List<String>?,
        subBranchId: List<String>?,
        departmentId: List<String>?
    )

    fun refreshHome()

    val actionStatus: LiveData<Resource<StatusResponse>>

    val departments: LiveData<Resource<List<Department>>>

    fun clearDraft()

    /**
     * Uploads a file
     * @param file File to upload
     */
    fun uploadImage(file: okhttp3.MultipartBody.Part)


    val uploadImageStatus: LiveData<Resource<UploadImage>>

    val newsList: LiveData<Resource<List<NewsResponse>>>

    /**
     * manageNewsList and manageNews carry the same ManageNewsResponse type as two distinct
     * streams.
     */
    val manageNewsList: LiveData<Resource<ManageNewsResponse>>

    val manageNews: LiveData<Resource<ManageNewsResponse>>

    fun loadNews()

    fun addNews(
        token: Int?,
        companyAppType: String?,
        isActive: String?,
        employeeIds: List<String>?,
        parameters: Map<String, String>?
    )
}
