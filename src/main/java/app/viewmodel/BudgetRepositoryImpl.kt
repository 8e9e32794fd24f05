/*
 * Connects a budget data source to the screens. The constructor subscribes to every result stream
 * of the data source and republishes each one as a Resource on a LiveData this class owns. Getters
 * hand those LiveData out, often under names that differ from the stream feeding them. Command
 * methods read the saved token and, only when it is present, forward the call to the data source.
 * Several observers send a follow-up request after a success, so one result can set off another
 * load. A few helpers read a stream's current value synchronously and assume data is already
 * there.
 */
package app.viewmodel

import androidx.lifecycle.LiveData

import app.core.ui.ResultLiveData
import app.network.api.BudgetDataSource
import app.network.api.NotificationsRepository
import app.network.api.Resource
import app.network.api.ResourceState
import app.prefs.Preferences
import app.state.HomeDataState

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

/**
 * Construction registers all observers in init, and nothing in this class removes them. They
 * therefore stay attached to the data source for as long as both objects live. Two instances
 * sharing one data source would each send the chained follow-up requests, so every success would
 * trigger them twice.
 */
class BudgetRepositoryImpl(
    val budgetDataSource: BudgetDataSource,
    val localStorage: Preferences,
    val notificationsDataSource: NotificationsRepository,
    val homeModel: HomeDataState
) : BudgetRepository {

    /**
     * Fed by the data source's budgetDashboard stream and returned by getBudgetDashboard.
     * refreshBudgetDashboard reloads it after successes on the category-add, budget-edit,
     * request-delete and employee-with-budget streams.
     */
    val dashboard : ResultLiveData<Resource<BudgetDashboardResponse>> = ResultLiveData()
    /**
     * Fed by the budgetAllocations stream and returned by getBudgetListResult.
     */
    val budgetList : ResultLiveData<Resource<BudgetList>> = ResultLiveData()
    /**
     * Fed by the budgetRequestDetail stream. No getter here returns it, so callers read it through
     * this public property.
     */
    val requestDetail : ResultLiveData<Resource<BudgetRequestResponse>> = ResultLiveData()
    /**
     * Fed by the budgetCategoryList stream and returned by getBudgetCategories.
     */
    private val budgetCategories : ResultLiveData<Resource<List<BudgetCategories>>> = ResultLiveData()
    /**
     * Fed by the companyBudgets stream, which never sets Loading here. getBudgetList reads its
     * current value directly.
     */
    val budgetRequest : ResultLiveData<Resource<BudgetRequestResponse>> = ResultLiveData()
    /**
     * Fed by the data source's budgetEmployees stream and returned by getEmployees. It is distinct
     * from the budgetEmployees property below.
     */
    private val employees : ResultLiveData<Resource<List<Employee>>> = ResultLiveData()
    /**
     * Fed by the employeeWithBudget stream and returned by getBudgetEmployees.
     */
    private val budgetEmployees : ResultLiveData<Resource<List<BudgetEmployeeResponse>>> = ResultLiveData()
    /**
     * Fed by the budgetRequests stream and returned by getBudgetUsageResult. It can hold null when
     * a SUCCESS arrives without data, and getBudgetUsage reads it synchronously.
     */
    val budgetUsage : ResultLiveData<Resource<BudgetUsageResponse>> = ResultLiveData()
    /**
     * Fed by the storageSpaceLeft stream. It can hold null when a SUCCESS arrives without data.
     */
    private val storageLeft : ResultLiveData<Resource<StorageLeft>> = ResultLiveData()
    /**
     * Fed by the uploadImageResult stream and returned by getUploadResult. It can hold null when a
     * SUCCESS arrives without data.
     */
    val uploadImage : ResultLiveData<Resource<UploadImage>> = ResultLiveData()

    //statuses
    val updateStatus : ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    /**
     * Carries the createBudgetRequestResult outcome and is returned by getBudgetApproveResult.
     */
    val budgetStatus : ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    /**
     * Carries the createBudgetStatus outcome and is returned by getBudgetRejectResult.
     */
    val voidStatus : ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    /**
     * Carries the deleteBudgetResult outcome and is returned by getBudgetCreateResult.
     */
    val requestStatus : ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    /**
     * Carries the renameCategoryStatus outcome and is returned by getBudgetUpdateResult.
     */
    val approvalStatus : ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    /**
     * Carries the deleteBudgetRequestResult outcome and is returned by getBudgetDeleteResult.
     */
    val approveStatus : ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    /**
     * Carries the validateBudgetRequestResult outcome and is returned by getBudgetSubmitResult.
     */
    val uploadStatus : ResultLiveData<Resource<StatusResponse>> = ResultLiveData()

    /**
     * Carries the addCategoryStatus outcome and is returned by getBudgetResetResult.
     */
    val categoryStatus : ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    /**
     * Carries the editBudgetResult outcome and is returned by getBudgetStatusResult.
     */
    val deleteBudgetStatus : ResultLiveData<Resource<StatusResponse>> = ResultLiveData()

    /**
     * Every observer below follows one pattern. SUCCESS becomes Resource.Success with the data,
     * ERROR becomes Resource.Error with the message, and LOADING becomes Resource.Loading. Any
     * other state is ignored. If data or message is null, the !! throws inside the try, the catch
     * only prints the trace, the target LiveData keeps its previous value, and no follow-up
     * request is sent.
     */
    init {
        budgetDataSource.budgetDashboard.observeForever { budgetDashboardResourceWrapper ->
            try {
                if(budgetDashboardResourceWrapper.state == ResourceState.SUCCESS) {
                    dashboard.setValue(Resource.Success(budgetDashboardResourceWrapper.data!!))
                } else if(budgetDashboardResourceWrapper.state == ResourceState.ERROR){
                    dashboard.setValue(Resource.Error(budgetDashboardResourceWrapper.message!!))
                } else if(budgetDashboardResourceWrapper.state == ResourceState.LOADING){
                    dashboard.setValue(Resource.Loading())
                }

            } catch (e : Exception){
                // Swallowing the exception keeps a bad payload from crashing the observer
                // callback, but the screen gets no Error state for it.
                e.printStackTrace()
            }
        }

        // getBudgetDetail requests this stream's data. Successes on the deleteCategoryStatus and
        // validateBudgetRequestResult streams call getBudgetDetail again for lastBudgetNo.
        budgetDataSource.budgetRequestDetail.observeForever { budgetRequestResourceWrapper ->
            try {
                if(budgetRequestResourceWrapper.state == ResourceState.SUCCESS) {
                    requestDetail.setValue(Resource.Success(budgetRequestResourceWrapper.data!!))
                } else if(budgetRequestResourceWrapper.state == ResourceState.ERROR){
                    requestDetail.setValue(Resource.Error(budgetRequestResourceWrapper.message!!))
                } else if(budgetRequestResourceWrapper.state == ResourceState.LOADING){
                    requestDetail.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }


        budgetDataSource.budgetCategoryList.observeForever { budgetCategoriesResourceWrapper ->
            try {
                if(budgetCategoriesResourceWrapper.state == ResourceState.SUCCESS) {
                    budgetCategories.setValue(Resource.Success(budgetCategoriesResourceWrapper.data!!))
                } else if(budgetCategoriesResourceWrapper.state == ResourceState.ERROR){
                    budgetCategories.setValue(Resource.Error(budgetCategoriesResourceWrapper.message!!))
                } else if(budgetCategoriesResourceWrapper.state == ResourceState.LOADING){
                    budgetCategories.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // On success the status is set first and the dashboard reload is requested second.
        // Observers of categoryStatus therefore see the result before any new dashboard state
        // arrives.
        budgetDataSource.addCategoryStatus.observeForever { statusResponseResourceWrapper ->
            try {
                if(statusResponseResourceWrapper.state == ResourceState.SUCCESS) {
                    categoryStatus.setValue(Resource.Success(statusResponseResourceWrapper.data!!))
                    refreshBudgetDashboard()
                } else if(statusResponseResourceWrapper.state == ResourceState.ERROR){
                    categoryStatus.setValue(Resource.Error(statusResponseResourceWrapper.message!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.LOADING){
                    categoryStatus.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // A success here reloads the dashboard, not the detail of lastBudgetNo, even though
        // updateBudget records that number when it sends an edit.
        budgetDataSource.editBudgetResult.observeForever { statusResponseResourceWrapper ->
            try {
                if(statusResponseResourceWrapper.state == ResourceState.SUCCESS) {
                    deleteBudgetStatus.setValue(Resource.Success(statusResponseResourceWrapper.data!!))
                    refreshBudgetDashboard()
                } else if(statusResponseResourceWrapper.state == ResourceState.ERROR){
                    deleteBudgetStatus.setValue(Resource.Error(statusResponseResourceWrapper.message!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.LOADING){
                    deleteBudgetStatus.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // A successful request delete reloads the dashboard so its figures reflect the removal.
        budgetDataSource.deleteBudgetRequestResult.observeForever { statusResponseResourceWrapper ->
            try {
                if(statusResponseResourceWrapper.state == ResourceState.SUCCESS) {
                    approveStatus.setValue(Resource.Success(statusResponseResourceWrapper.data!!))
                    refreshBudgetDashboard()
                } else if(statusResponseResourceWrapper.state == ResourceState.ERROR){
                    approveStatus.setValue(Resource.Error(statusResponseResourceWrapper.message!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.LOADING){
                    approveStatus.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }


        budgetDataSource.budgetAllocations.observeForever { budgetListResourceWrapper ->
            try {
                if(budgetListResourceWrapper.state == ResourceState.SUCCESS) {
                    budgetList.setValue(Resource.Success(budgetListResourceWrapper.data!!))
                } else if(budgetListResourceWrapper.state == ResourceState.ERROR){
                    budgetList.setValue(Resource.Error(budgetListResourceWrapper.message!!))
                } else if(budgetListResourceWrapper.state == ResourceState.LOADING){
                    budgetList.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // This observer has no LOADING branch, so budgetRequest keeps its last Success or Error
        // while a reload runs. getBudgetList can still read the old lists during that time.
        budgetDataSource.companyBudgets.observeForever { budgetRequestResourceWrapper ->
            try {
                if(budgetRequestResourceWrapper.state == ResourceState.SUCCESS) {
                    budgetRequest.setValue(Resource.Success(budgetRequestResourceWrapper.data!!))

                } else if(budgetRequestResourceWrapper.state == ResourceState.ERROR){
                    budgetRequest.setValue(Resource.Error(budgetRequestResourceWrapper.message!!))
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // A success here reloads the detail of the budget most recently passed to updateBudget.
        budgetDataSource.deleteCategoryStatus.observeForever { statusResponseResourceWrapper ->
            try {
                if(statusResponseResourceWrapper.state == ResourceState.SUCCESS) {
                    updateStatus.setValue(Resource.Success(statusResponseResourceWrapper.data!!))
                    // The reload is skipped when updateBudget has never been called, because
                    // lastBudgetNo is still null.
                    lastBudgetNo?.run {
                        getBudgetDetail(this)
                    }
                } else if(statusResponseResourceWrapper.state == ResourceState.ERROR){
                    updateStatus.setValue(Resource.Error(statusResponseResourceWrapper.message!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.LOADING){
                    updateStatus.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // A rename success only publishes the status and reloads nothing.
        budgetDataSource.renameCategoryStatus.observeForever { statusResponseResourceWrapper ->
            try {
                if(statusResponseResourceWrapper.state == ResourceState.SUCCESS) {
                    approvalStatus.setValue(Resource.Success(statusResponseResourceWrapper.data!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.ERROR){
                    approvalStatus.setValue(Resource.Error(statusResponseResourceWrapper.message!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.LOADING){
                    approvalStatus.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // A success calls refreshBudgetList, which sends getCompanyBudgets so the budget lists can
        // be fetched again.
        budgetDataSource.deleteBudgetResult.observeForever { statusResponseResourceWrapper ->
            try {
                if (statusResponseResourceWrapper.state == ResourceState.SUCCESS) {
                    requestStatus.setValue(Resource.Success(statusResponseResourceWrapper.data!!))
                    refreshBudgetList()
                } else if (statusResponseResourceWrapper.state == ResourceState.ERROR){
                    requestStatus.setValue(Resource.Error(statusResponseResourceWrapper.message!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.LOADING){
                    requestStatus.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // The source named budgetEmployees feeds the property named employees, not the property
        // named budgetEmployees.
        budgetDataSource.budgetEmployees.observeForever { employeeResourceWrapper ->
            try {
                if(employeeResourceWrapper.state == ResourceState.SUCCESS) {
                    employees.setValue(Resource.Success(employeeResourceWrapper.data!!))
                } else if(employeeResourceWrapper.state == ResourceState.ERROR){
                    employees.setValue(Resource.Error(employeeResourceWrapper.message!!))
                } else if(employeeResourceWrapper.state == ResourceState.LOADING){
                    employees.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // Loading employees with budgets also reloads the dashboard on success, so each
        // refreshBudgetEmployees that succeeds costs a second request.
        budgetDataSource.employeeWithBudget.observeForever { budgetEmployeeResourceWrapper ->
            try {
                if(budgetEmployeeResourceWrapper.state == ResourceState.SUCCESS) {
                    budgetEmployees.setValue(Resource.Success(budgetEmployeeResourceWrapper.data!!))
                    refreshBudgetDashboard()
                } else if(budgetEmployeeResourceWrapper.state == ResourceState.ERROR){
                    budgetEmployees.setValue(Resource.Error(budgetEmployeeResourceWrapper.message!!))
                } else if(budgetEmployeeResourceWrapper.state == ResourceState.LOADING){
                    budgetEmployees.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // Only publishes the status, with no follow-up load.
        budgetDataSource.createBudgetStatus.observeForever { statusResponseResourceWrapper ->
            try {
                if(statusResponseResourceWrapper.state == ResourceState.SUCCESS) {
                    voidStatus.setValue(Resource.Success(statusResponseResourceWrapper.data!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.ERROR){
                    voidStatus.setValue(Resource.Error(statusResponseResourceWrapper.message!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.LOADING){
                    voidStatus.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // On success the status is published, then the detail of lastBudgetNo is reloaded if one
        // was recorded.
        budgetDataSource.validateBudgetRequestResult.observeForever { statusResponseResourceWrapper ->
            try {
                if(statusResponseResourceWrapper.state == ResourceState.SUCCESS) {
                    uploadStatus.setValue(Resource.Success(statusResponseResourceWrapper.data!!))
                    lastBudgetNo?.run {
                        getBudgetDetail(this)
                    }
                } else if(statusResponseResourceWrapper.state == ResourceState.ERROR){
                    uploadStatus.setValue(Resource.Error(statusResponseResourceWrapper.message!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.LOADING){
                    uploadStatus.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        budgetDataSource.budgetRequests.observeForever { budgetUsageResourceWrapper ->
            try {
                if(budgetUsageResourceWrapper.state == ResourceState.SUCCESS) {
                    // When data is null, the run block is skipped and setValue receives null, so
                    // budgetUsage becomes null instead of throwing. The inner !! runs only after
                    // data was seen non-null.
                    budgetUsage.setValue(budgetUsageResourceWrapper?.data?.run {
                        Resource.Success(budgetUsageResourceWrapper.data!!)
                    })

                } else if(budgetUsageResourceWrapper.state == ResourceState.ERROR){
                    budgetUsage.setValue(Resource.Error(budgetUsageResourceWrapper.message!!))
                } else if(budgetUsageResourceWrapper.state == ResourceState.LOADING){
                    budgetUsage.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // After a successful create, refreshBudgetUsage sends getBudgetRequests so the usage lists
        // can be reloaded.
        budgetDataSource.createBudgetRequestResult.observeForever { statusResponseResourceWrapper ->
            try {
                if(statusResponseResourceWrapper.state == ResourceState.SUCCESS) {
                    budgetStatus.setValue(Resource.Success(statusResponseResourceWrapper.data!!))
                    refreshBudgetUsage()
                } else if(statusResponseResourceWrapper.state == ResourceState.ERROR){
                    budgetStatus.setValue(Resource.Error(statusResponseResourceWrapper.message!!))
                } else if(statusResponseResourceWrapper.state == ResourceState.LOADING){
                    budgetStatus.setValue(Resource.Loading())
                }

            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        budgetDataSource.storageSpaceLeft.observeForever { storageLeftResourceWrapper ->
            try {
                if(storageLeftResourceWrapper.state == ResourceState.SUCCESS) {
                    // As with budgetUsage, a SUCCESS without data stores null here rather than
                    // reaching the catch.
                    storageLeft.setValue(storageLeftResourceWrapper.data?.run {
                        Resource.Success(this)
                    })
                } else if(storageLeftResourceWrapper.state == ResourceState.ERROR){
                    storageLeft.setValue(Resource.Error(storageLeftResourceWrapper.message!!))
                } else if(storageLeftResourceWrapper.state == ResourceState.LOADING){
                    storageLeft.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        budgetDataSource.uploadImageResult.observeForever { uploadImageResourceWrapper ->
            try {
                if(uploadImageResourceWrapper.state == ResourceState.SUCCESS) {
                    // A SUCCESS without data stores null, so observers of getUploadResult must
                    // accept a null value.
                    uploadImage.setValue(uploadImageResourceWrapper.data?.run {
                        Resource.Success(this)
                    })
                } else if(uploadImageResourceWrapper.state == ResourceState.ERROR){
                    uploadImage.setValue(Resource.Error(uploadImageResourceWrapper.message!!))
                } else if(uploadImageResourceWrapper.state == ResourceState.LOADING){
                    uploadImage.setValue(Resource.Loading())
                }
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

    }

    // budget number of the last update request, reloaded once that update succeeds
    private var lastBudgetNo : String? = null

    /**
     * Every command method below sends its request only when this returns non-null. With no token
     * they return silently and change no state. refreshCompany instead applies !! and throws.
     */
    fun getToken(): String? {
        return localStorage.token
    }

    /**
     * Returns a snapshot of the home LiveData's current value. It is null until that LiveData has
     * been set, and later changes are not observed here.
     */
    override fun getHomeData(): HomeData? {
        return homeModel.getHomeLiveData().value
    }

    /**
     * This is the only command that forwards without reading the token.
     */
    override fun uploadFile(file: okhttp3.MultipartBody.Part) {
        budgetDataSource.uploadMedia(file)
    }

    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> {
        return storageLeft
    }

    /**
     * Sends the same getBudgetRequests(token, "1") call as refreshBudgetUsage. No LiveData in this
     * class is cleared here.
     */
    override fun clearBudgetState() {
        getToken()?.run {
            budgetDataSource.getBudgetRequests(this, "1")
        }
    }

    override fun getUploadResult(): LiveData<Resource<UploadImage>> {
        return uploadImage
    }

    override fun getEmployees(): LiveData<Resource<List<Employee>>> {
        return employees
    }

    /**
     * Reads budgetUsage synchronously. The !! throws, uncaught, when nothing is held yet or a null
     * was stored for a SUCCESS without data. Status "1" picks pending and "2" picks approved. Any
     * other value, for example "3" or "", picks rejected.
     */
    override fun getBudgetUsage(status: String): List<BudgetUsage> {
        val response : BudgetUsageResponse = budgetUsage.value?.data!!
            when(status){
                "1" ->{
                    // isNullOrEmpty covers both a missing list and an empty one, so the !! in the
                    // else branch only runs on a non-null list.
                    return if(response.pending.isNullOrEmpty()){
                        emptyList()
                    } else {
                        response.pending!!
                    }
                }
                "2" ->{
                    return if(response.approved.isNullOrEmpty()){
                        emptyList()
                    } else {
                        response.approved!!
                    }
                }
                else -> {
                    return if(response.rejected.isNullOrEmpty()){
                        emptyList()
                    } else {
                        response.rejected!!
                    }
                }

        }
    }

    override fun getBudgetDashboard(): LiveData<Resource<BudgetDashboardResponse>> {
        return dashboard
    }

    /**
     * Returns updateStatus, which carries the deleteCategoryStatus outcome. A success there also
     * reloads the detail of lastBudgetNo.
     */
    override fun getBudgetCancelResult(): LiveData<Resource<StatusResponse>> {
        return updateStatus
    }

    override fun getBudgetApproveResult(): LiveData<Resource<StatusResponse>> {
        return budgetStatus
    }

    override fun getBudgetListResult(): LiveData<Resource<BudgetList>> {
        return budgetList
    }

    override fun getBudgetCategories(): LiveData<Resource<List<BudgetCategories>>> {
        return budgetCategories
    }

    override fun getBudgetRequestResult(): LiveData<Resource<BudgetRequestResponse>> {
        return budgetRequest
    }

    override fun getBudgetRejectResult(): LiveData<Resource<StatusResponse>> {
        return voidStatus
    }

    override fun getBudgetCreateResult(): LiveData<Resource<StatusResponse>> {
        return requestStatus
    }

    override fun getBudgetUpdateResult(): LiveData<Resource<StatusResponse>> {
        return approvalStatus
    }

    override fun getBudgetDeleteResult(): LiveData<Resource<StatusResponse>> {
        return approveStatus
    }

    override fun getBudgetEmployees(): LiveData<Resource<List<BudgetEmployeeResponse>>> {
        return budgetEmployees
    }

    override fun getBudgetSubmitResult(): LiveData<Resource<StatusResponse>> {
        return uploadStatus
    }

    override fun getBudgetStatusResult(): LiveData<Resource<StatusResponse>> {
        return deleteBudgetStatus
    }

    override fun getBudgetResetResult(): LiveData<Resource<StatusResponse>> {
        return categoryStatus
    }

    override fun getBudgetUsageResult(): LiveData<Resource<BudgetUsageResponse>> {
        return budgetUsage
    }

    /**
     * Forwards to createBudgetRequest with the token prepended and the other arguments in the same
     * order, all passed as unparsed strings.
     */
    override fun updateBudgetUsage(
        budgetCategoryNo: String,
        budgetAmount: String,
        forDate: String,
        budgetNo: String,
        employeeNo: String,
        description: String,
        mediaID: String
    ) {
        getToken()?.run {
            budgetDataSource.createBudgetRequest(this,budgetCategoryNo, budgetAmount, forDate, budgetNo, employeeNo,
                description, mediaID)
        }
    }

    /**
     * Only the exact empty string selects validBudget. Any other value, such as "0" or " ",
     * selects voidBudget. The !! throws, uncaught, when budgetRequest holds no data or the chosen
     * list is null.
     */
    override fun getBudgetList(isVoid: String): List<BudgetList> {
        if(isVoid == "") {
            return budgetRequest.value?.data?.validBudget!!
        } else {
            return budgetRequest.value?.data?.voidBudget!!
        }
    }

    /**
     * Unlike the guarded methods, this one throws a NullPointerException when no token is stored.
     */
    override fun refreshCompany() {
        budgetDataSource.getStorageLeft(getToken()!!)
    }

    /**
     * Despite the method name, this sends createCompanyBudget, which creates a company budget
     * rather than a budget request.
     */
    override fun createBudgetRequest(
        employeeNo: String,
        budgetName: String,
        budgetCategoryNo: String,
        budgetAmount: String,
        effectiveDate: String,
        expiredDate: String,
        remarks: String
    ) {
        getToken()?.run {
            budgetDataSource.createCompanyBudget(this,employeeNo, budgetName, budgetCategoryNo, budgetAmount, effectiveDate,
                expiredDate, remarks)
        }
    }

    /**
     * Sends editCompanyBudget, then records budgetNo for the detail reloads chained in init.
     */
    override fun updateBudget(
        budgetNo: String,
        employeeNo: String,
        budgetName: String,
        budgetCategoryNo: String,
        budgetAmount: String,
        effectiveDate: String,
        expiredDate: String,
        isVoid: String,
        remarks: String
    ) {
        getToken()?.run {
            budgetDataSource.editCompanyBudget(this,budgetNo,employeeNo, budgetName, budgetCategoryNo, budgetAmount, effectiveDate,
                expiredDate, isVoid, remarks)
        }
        // Recorded even when no token is stored and nothing was sent. A later success on the
        // deleteCategoryStatus or validateBudgetRequestResult stream will still reload this
        // budget's detail.
        lastBudgetNo = budgetNo
    }

    /**
     * A success on the deleteBudgetResult stream chains refreshBudgetList in init.
     */
    override fun deleteBudget(budgetNo: String) {
        getToken()?.run {
            budgetDataSource.deleteCompanyBudget(this,budgetNo)
        }
    }

    /**
     * Forwards the request number, new status ID and remarks to validateBudgetRequest. The
     * observer for that stream's result reloads the detail of lastBudgetNo, not of
     * budgetRequestNo.
     */
    override fun submitBudgetRequest(budgetRequestNo: String, requestStatusID: String, remarks: String) {
        getToken()?.run {
            budgetDataSource.validateBudgetRequest(this,budgetRequestNo,requestStatusID,remarks)
        }
    }

    /**
     * Returns the stored company or null. fetchEmployees applies !! to this same value.
     */
    override fun getCompany(): Company? {
        return localStorage.company
    }

    /**
     * Called by several observers in init after a success, as well as by screens. The "1" argument
     * is passed through unchanged.
     */
    override fun refreshBudgetDashboard() {
        getToken()?.run {
            budgetDataSource.getBudgetDashboard(this, "1")
        }
    }

    /**
     * Also called by the createBudgetRequestResult observer after a success.
     */
    override fun refreshBudgetUsage() {
        getToken()?.run {
            budgetDataSource.getBudgetRequests(this, "1")
        }
    }

    /**
     * Sends getBudgetCategories with the token only.
     */
    override fun refreshBudgetCategories() {
        getToken()?.run {
            budgetDataSource.getBudgetCategories(this)
        }
    }

    /**
     * A success on the employeeWithBudget stream chains a dashboard refresh in init.
     */
    override fun refreshBudgetEmployees() {
        getToken()?.run {
            budgetDataSource.getEmployeesWithBudget(this, "1")
        }
    }

    /**
     * Sends renameBudgetCategory. The outcome surfaces through approvalStatus and
     * getBudgetUpdateResult.
     */
    override fun updateBudgetCategory(budgetCategoryNo: String, budgetCategoryName: String) {
        getToken()?.run {
            budgetDataSource.renameBudgetCategory(this, budgetCategoryNo, budgetCategoryName)
        }
    }

    /**
     * Called by screens and by two observers in init, which pass lastBudgetNo.
     */
    override fun getBudgetDetail(budgetNo: String) {
        getToken()?.run {
            budgetDataSource.getBudgetDetails(this, budgetNo, "1")
        }
    }

    /**
     * Called by the deleteBudgetResult observer after a successful budget delete.
     */
    override fun refreshBudgetList() {
        getToken()?.run {
            budgetDataSource.getCompanyBudgets(this, "1")
        }
    }

    /**
     * Sends deleteBudgetCategory for one category number.
     */
    override fun deleteBudgetCategory(budgetCategoryNo: String) {
        getToken()?.run {
            budgetDataSource.deleteBudgetCategory(this, budgetCategoryNo)
        }
    }

    /**
     * Only the name is sent, so the data source assigns the category number.
     */
    override fun addBudgetCategory(budgetCategoryName: String) {
        getToken()?.run {
            budgetDataSource.addBudgetCategory(this, budgetCategoryName)
        }
    }

    /**
     * Sends deleteBudgetRequest, so this removes a budget request rather than a budget.
     */
    override fun deleteBudgetUsage(budgetRequestNo: String) {
        getToken()?.run {
            budgetDataSource.deleteBudgetRequest(this, budgetRequestNo)
        }
    }

    /**
     * The company and userName checks run only once a token is present. If either is null, the !!
     * throws, uncaught, and no request is sent.
     */
    override fun fetchEmployees() {
        getToken()?.run {
            budgetDataSource.getBudgetEmployees(this, localStorage.company!!.userName!!)
        }
    }
}
