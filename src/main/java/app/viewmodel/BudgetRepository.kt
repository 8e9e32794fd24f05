package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.BudgetCategories
import co.evnero.bosscompany.data.response.BudgetDashboardResponse
import co.evnero.bosscompany.data.response.BudgetEmployeeResponse
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.data.response.BudgetRequestResponse
import co.evnero.bosscompany.data.response.BudgetUsage
import co.evnero.bosscompany.data.response.BudgetUsageResponse
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

interface BudgetRepository {
    fun getCompany(): Company
    fun fetchBudgetDashboard(apiKey: String)
    fun getBudgetDashboard(): LiveData<Resource<BudgetDashboardResponse>>
    fun fetchBudgetCategories(apiKey: String)

    fun getBudgetSubmitResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetCategories(): LiveData<Resource<List<BudgetCategories>>>

    fun updateBudgetRequest(
            apiKey: String,
            budgetApiKey: String,
            employeeNo: String,
            budgetCategoryNo: String,
            startDate: String,
            endDate: String,
            amount: String,
            statusName: String,
            remark: String)

    fun getBudgetCreateResult(): LiveData<Resource<StatusResponse>>
    fun refreshBudgetCategories()
    fun getBudgetRequestResult(): LiveData<Resource<BudgetRequestResponse>>
    fun refreshBudgetRequests()
    fun getBudgetUpdateResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetDeleteResult(): LiveData<Resource<StatusResponse>>
    fun updateBudgetUsage(apiKey: String, employeeNo: String, budgetCategoryNo: String,
                          usageAmount: String, startDate: String, endDate: String, remark: String)

    fun getBudgetStatusResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetResetResult(): LiveData<Resource<StatusResponse>>

    fun getBudgetEmployees(): LiveData<Resource<List<BudgetEmployeeResponse>>>
    fun refreshBudgetEmployees()
    fun getBudgetApproveResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetRejectResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetCancelResult(): LiveData<Resource<StatusResponse>>
    fun fetchBudgetEmployees(apiKey: String)
    fun getBudgetListResult(): LiveData<Resource<BudgetList>>
    fun refreshBudgetList()
    fun fetchBudgetList(apiKey: String)
    fun getBudgetUsageResult(): LiveData<Resource<BudgetUsageResponse>>
    fun refreshBudgetUsage()
    fun fetchBudgetUsage(apiKey: String, employeeNo: String)
    fun getBudgetUsage(employeeNo: String): List<BudgetUsage>
    fun uploadFile(file: s4.c0.c)
    fun getUploadResult(): LiveData<Resource<UploadImage>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun clearBudgetState()
    fun getBudgetList(apiKey: String): List<BudgetList>

    fun createBudgetRequest(apiKey: String, budgetCategoryNo: String, startDate: String,
                        endDate: String, amount: String, description: String,
                        employeeNo: String)

	fun deleteBudgetRequest(requestNo: String)
    fun getHomeData(): HomeData?
    fun refreshBudgetDashboard()
    fun submitBudgetRequest(apiKey: String, requestNo: String, remark: String)
}
