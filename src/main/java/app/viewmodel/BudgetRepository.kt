/*
 * Declares the budget operations a view model can call, split into LiveData getters that carry
 * Resource-wrapped results and Unit-returning commands and refreshes. The commands return nothing,
 * so whatever they produce can only reach a caller through one of the getters. A few members
 * instead return plain values straight away: company and home data as nullable objects, and lists
 * of budgets and usages chosen by a string argument. Every identifier, amount, date and flag is
 * passed as a string, so no parsing or type checking happens at this level.
 */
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
    fun getCompany(): Company?
    fun getHomeData(): HomeData?
    fun getBudgetDashboard(): LiveData<Resource<BudgetDashboardResponse>>
    /**
     * Has no return value, so any reloaded data has to surface through one of the LiveData
     * getters.
     */
    fun refreshBudgetDashboard()

    fun getBudgetSubmitResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetCategories(): LiveData<Resource<List<BudgetCategories>>>
    fun refreshBudgetCategories()
    fun addBudgetCategory(budgetCategoryName: String)
    fun updateBudgetCategory(budgetCategoryNo: String, budgetCategoryName: String)
    fun deleteBudgetCategory(budgetCategoryNo: String)

    /**
     * Every field, including the amount, both dates and the isVoid flag, is a string, so callers
     * supply them already in text form.
     */
    fun updateBudget(
            budgetNo: String,
            employeeNo: String,
            budgetName: String,
            budgetCategoryNo: String,
            budgetAmount: String,
            effectiveDate: String,
            expiredDate: String,
            isVoid: String,
            remarks: String)

    fun getBudgetCreateResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetRequestResult(): LiveData<Resource<BudgetRequestResponse>>
    fun getBudgetUpdateResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetDeleteResult(): LiveData<Resource<StatusResponse>>
    fun updateBudgetUsage(budgetCategoryNo: String, budgetAmount: String, forDate: String, budgetNo: String,
                          employeeNo: String, description: String, mediaID: String)

    fun getBudgetStatusResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetResetResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetRejectResult(): LiveData<Resource<StatusResponse>>

    fun getBudgetEmployees(): LiveData<Resource<List<BudgetEmployeeResponse>>>
    fun refreshBudgetEmployees()
    fun fetchEmployees()
    fun getBudgetApproveResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetCancelResult(): LiveData<Resource<StatusResponse>>
    fun getBudgetListResult(): LiveData<Resource<BudgetList>>
    fun getBudgetDetail(budgetNo: String)
    fun refreshBudgetList()
    fun getBudgetUsageResult(): LiveData<Resource<BudgetUsageResponse>>
    fun refreshBudgetUsage()
    /**
     * Returns a plain list synchronously rather than a LiveData, chosen by a status string.
     */
    fun getBudgetUsage(status: String): List<BudgetUsage>
    /**
     * Takes an OkHttp multipart part that the caller has already built, and returns nothing.
     */
    fun uploadFile(file: okhttp3.MultipartBody.Part)
    fun getUploadResult(): LiveData<Resource<UploadImage>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun refreshCompany()
    fun clearBudgetState()
    /**
     * Unlike getBudgetListResult, which wraps a single BudgetList in a Resource, this returns a
     * plain List of them, keyed by an isVoid string.
     */
    fun getBudgetList(isVoid: String): List<BudgetList>

    fun createBudgetRequest(employeeNo: String, budgetName: String, budgetCategoryNo: String, budgetAmount: String,
                            effectiveDate: String, expiredDate: String, remarks: String)

    fun deleteBudget(budgetNo: String)
    fun deleteBudgetUsage(budgetRequestNo: String)
    fun submitBudgetRequest(budgetRequestNo: String, requestStatusID: String, remarks: String)
}
