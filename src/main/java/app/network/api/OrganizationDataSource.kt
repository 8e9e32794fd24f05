/*
 * Declares the organization contract covering news, employees, branches, departments, divisions,
 * positions, storage and image upload. Getters hand out LiveData of Resource, while actions return
 * Unit. Unlike LeadDataSource, no action takes an apiKey, so callers supply no credentials.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.ManageNewsResponse
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

interface OrganizationDataSource {

    fun getUploadImage(): LiveData<Resource<UploadImage>>

    fun getUpdateStatus(): LiveData<Resource<StatusResponse>>

    fun getStorageLeft(): LiveData<Resource<StorageLeft>>

    /**
     * getManageNews and getManageNewsList share the type ManageNewsResponse.
     */
    fun getManageNews(): LiveData<Resource<ManageNewsResponse>>

    fun getNewsList(): LiveData<Resource<List<NewsResponse>>>

    /**
     * Every argument is nullable, including the Int? postType and both collections.
     */
    fun addNews(idNumber: String?, title: String?, postType: Int?, subject: String?, employeeIDs: List<String>?, entityTypeNews: Map<String, String>?)

    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>

    fun getManageNewsList(): LiveData<Resource<ManageNewsResponse>>

    /**
     * Takes an OkHttp MultipartBody.Part, which is a single part of a multipart request body.
     */
    fun setChangeListener(statusListener: okhttp3.MultipartBody.Part)

    fun getDivisions(): LiveData<Resource<List<Division>>>

    fun getDepartments(): LiveData<Resource<List<Department>>>

    fun getPositions(): LiveData<Resource<List<Position>>>

    fun deleteNews(newsID: String)

    fun deleteEmployee(entityID: String)

    fun deletePosition(positionID: String)

    /**
     * Every argument is nullable, and department, branch and employee IDs are passed as lists of
     * strings.
     */
    fun createEmployee(firstName: String?, lastNane: Int?, personalEmail: String?, departmentID: List<String>?, branchID: List<String>?, employeeID: List<String>?)

    fun deleteBranch(branchID: String)

    fun updateEmployee(firstName: String?, employeeID: String?, departmentID: List<String>?, branchID: List<String>?, entityID: List<String>?)

    fun getBranches(): LiveData<Resource<List<Branch>>>

    fun getEmployeeList(): LiveData<Resource<List<Employee>>>

    fun updateBranch(entityID: String?, branchName: String?)

    fun deleteDepartment(entityID: String)

    fun deleteDivision(entityID: String)

    /**
     * lockNodes is an Int? while idNumber is a String?.
     */
    fun setBranchLimit(idNumber: String?, lockNodes: Int?)

}
