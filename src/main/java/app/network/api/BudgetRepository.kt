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

/**
 * No function returns a value. Callers observe the LiveData properties to learn the outcome of a
 * load or change.
 */
interface BudgetRepository {
    
    // Budget List
    val budgetList: LiveData<Resource<BudgetList>>
    /**
     * These properties all share the type Resource<StatusResponse>, so the type does not show
     * which operation a value came from. The property observed decides that.
     */
    val createResult: LiveData<Resource<StatusResponse>>
    val updateResult: LiveData<Resource<StatusResponse>>
    val deleteResult: LiveData<Resource<StatusResponse>>
    val addResult: LiveData<Resource<StatusResponse>>
    val editResult: LiveData<Resource<StatusResponse>>
    val removeResult: LiveData<Resource<StatusResponse>>
    
    // Budget Dashboard
    val budgetDashboard: LiveData<Resource<BudgetDashboardResponse>>
    
    // Budget Request
    val budgetRequest: LiveData<Resource<BudgetRequestResponse>>
    /**
     * This has the same type as budgetRequest. The list and the single detail are told apart only
     * by which property is observed.
     */
    val budgetRequestDetail: LiveData<Resource<BudgetRequestResponse>>
    val submitResult: LiveData<Resource<StatusResponse>>
    val approveResult: LiveData<Resource<StatusResponse>>
    val rejectResult: LiveData<Resource<StatusResponse>>
    
    // Budget Usage
    val budgetUsage: LiveData<Resource<BudgetUsageResponse>>
    
    // Budget Categories
    val budgetCategories: LiveData<Resource<List<BudgetCategories>>>
    
    // Budget Employees
    val budgetEmployees: LiveData<Resource<List<BudgetEmployeeResponse>>>
    /**
     * Unlike budgetEmployees, this holds plain Employee records. loadEmployees takes no budget id.
     */
    val employees: LiveData<Resource<List<Employee>>>

    
    // Storage Left
    val storageLeft: LiveData<Resource<StorageLeft>>

    // Image
    val uploadImage: LiveData<Resource<UploadImage>>

    // ============ Budget List Operations ============

    fun createBudgetRequest(
        apiKey: String,
        companyId: String,
        name: String,
        budgetType: String,
        amount: String,
        startDate: String,
        endDate: String,
        description: String,
        channel: String,
        picIds: String
    )

    /**
     * Amount, date and status are strings, so this signature puts no limit on their format.
     */
    fun addBudgetUsage(
        apiKey: String,
        companyBudgetId: String,
        assignedBudgetId: String,
        amount: String,
        description: String,
        date: String,
        branchId: String,
        status: String
    )

    /**
     * Amount is a string, so this signature allows empty, negative or non-numeric values.
     */
    fun transferBudget(
        apiKey: String,
        companyBudgetId: String,
        amount: String,
        targetBudgetId: String
    )

    fun deleteBudget(apiKey: String)

    /**
     * The permission flags are strings, not Boolean, so the compiler does not limit them to two
     * values.
     */
    fun assignBudgetEmployee(
        apiKey: String,
        budgetId: String,
        employeeId: String,
        role: String,
        canAdd: String,
        canEdit: String,
        canDelete: String,
        canViewHistory: String
    )

    fun editBudget(
        apiKey: String,
        budgetId: String,
        name: String
    )

    fun removeBudgetEmployee(
        apiKey: String,
        budgetId: String,
        assignedBudgetId: String
    )

    fun loadBudgetList(apiKey: String, companyId: String)

    fun loadBudgetDashboard(apiKey: String, budgetId: String)

    fun loadBudgetUsage(apiKey: String, budgetId: String)

    fun loadBudgetCategories(apiKey: String, companyId: String)

    fun loadBudgetEmployees(apiKey: String, budgetId: String)

    // ============ Budget Request Operations ============

    fun loadBudgetRequests(apiKey: String, status: String)

    fun loadBudgetRequestDetail(apiKey: String, requestId: String)

    fun approveBudgetRequest(apiKey: String, requestId: String)

    // ============ Storage, Employee & Image Operations ============

    fun loadStorageLeft(apiKey: String, companyId: String)

    fun loadEmployees(apiKey: String)

    fun uploadFile(file: s4.c0.c)

}
