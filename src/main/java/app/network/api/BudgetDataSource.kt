package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.BudgetCategories
import co.evnero.bosscompany.data.response.BudgetDashboardResponse
import co.evnero.bosscompany.data.response.BudgetEmployeeResponse
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.data.response.BudgetRequestResponse
import co.evnero.bosscompany.data.response.BudgetUsageResponse
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody

/**
 * No function returns a value. Callers observe the LiveData properties to learn the outcome of a
 * load or change.
 */
interface BudgetDataSource {

    // Budget detail (getBudgetDetails)
    val budgetAllocations: LiveData<Resource<BudgetList>>
    /**
     * These properties all share the type Resource<StatusResponse>, so the type does not show
     * which operation a value came from. The property observed decides that.
     */
    val addCategoryStatus: LiveData<Resource<StatusResponse>>
    val deleteCategoryStatus: LiveData<Resource<StatusResponse>>
    val renameCategoryStatus: LiveData<Resource<StatusResponse>>
    val createBudgetStatus: LiveData<Resource<StatusResponse>>
    val editBudgetResult: LiveData<Resource<StatusResponse>>
    val deleteBudgetResult: LiveData<Resource<StatusResponse>>

    // Budget Dashboard
    val budgetDashboard: LiveData<Resource<BudgetDashboardResponse>>

    // Budget Request
    val companyBudgets: LiveData<Resource<BudgetRequestResponse>>
    /**
     * This has the same type as companyBudgets. The list and the single detail are told apart only
     * by which property is observed.
     */
    val budgetRequestDetail: LiveData<Resource<BudgetRequestResponse>>
    val createBudgetRequestResult: LiveData<Resource<StatusResponse>>
    val validateBudgetRequestResult: LiveData<Resource<StatusResponse>>
    val deleteBudgetRequestResult: LiveData<Resource<StatusResponse>>

    // Budget Usage
    val budgetRequests: LiveData<Resource<BudgetUsageResponse>>

    // Budget Categories
    val budgetCategoryList: LiveData<Resource<List<BudgetCategories>>>

    // Budget Employees
    val employeeWithBudget: LiveData<Resource<List<BudgetEmployeeResponse>>>
    /**
     * Unlike employeeWithBudget, this holds plain Employee records.
     */
    val budgetEmployees: LiveData<Resource<List<Employee>>>

    // Storage Left
    val storageSpaceLeft: LiveData<Resource<StorageLeft>>

    // Image
    val uploadImageResult: LiveData<Resource<UploadImage>>

    fun getBudgetDashboard(apiKey: String, isCompanyApp: String)

    fun getBudgetCategories(apiKey: String)

    fun addBudgetCategory(apiKey: String, budgetCategoryName: String)

    fun deleteBudgetCategory(apiKey: String, budgetCategoryNo: String)

    fun renameBudgetCategory(apiKey: String, budgetCategoryNo: String, budgetCategoryName: String)

    fun getBudgetDetails(apiKey: String, budgetNo: String, isCompanyApp: String)

    fun getCompanyBudgets(apiKey: String, isCompanyApp: String)

    /**
     * Amount and dates are strings, so this signature puts no limit on their format.
     */
    fun createCompanyBudget(apiKey: String, employeeNo: String, budgetName: String, budgetCategoryNo: String,
                            budgetAmount: String, effectiveDate: String, expiredDate: String, remarks: String)

    /**
     * The void flag is a string, not Boolean, so the compiler does not limit it to two values.
     */
    fun editCompanyBudget(apiKey: String, budgetNo: String, employeeNo: String, budgetName: String, budgetCategoryNo: String,
                          budgetAmount: String, effectiveDate: String, expiredDate: String, isVoid: String, remarks: String)

    fun deleteCompanyBudget(apiKey: String, budgetNo: String)

    fun validateBudgetRequest(apiKey: String, budgetRequestNo: String, requestStatusID: String, remarks: String)

    fun getBudgetEmployees(apiKey: String, userName: String)

    fun getEmployeesWithBudget(apiKey: String, isCompanyApp: String)

    fun createBudgetRequest(apiKey: String, budgetCategoryNo: String, budgetAmount: String, forDate: String,
                            budgetNo: String, employeeNo: String, description: String, mediaID: String)

    fun getBudgetRequests(apiKey: String, isCompanyApp: String)

    fun deleteBudgetRequest(apiKey: String, budgetRequestNo: String)

    // ============ Storage & Image Operations ============

    fun getStorageLeft(apiKey: String)

    fun uploadMedia(file: MultipartBody.Part)

}
