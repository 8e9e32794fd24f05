/*
 * Wraps the budget endpoints of ApiService as asynchronous Retrofit calls whose outcomes are
 * pushed into LiveData streams. Each public method enqueues one call and returns at once; when the
 * call completes, its callback writes a Resource into the private ResultLiveData paired with that
 * operation, and callers observe the matching read-only property to get the outcome. A completed
 * HTTP exchange publishes whatever body Retrofit decoded, while transport or conversion failures
 * publish null data with the throwable's message. The streams are the only shared state: each
 * holds the latest completed result for its operation, and nothing here cancels, queues or tags
 * requests.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every operation follows the same shape: a private ResultLiveData field, a LiveData getter
 * returning that field, and a method whose callback is the only writer of the field. To add an
 * endpoint, copy all three and keep the field private so observers cannot push values themselves.
 */
class BudgetRepositoryImpl(private val apiService: ApiService) : BudgetDataSource {
    /**
     * Assigned through .value, which LiveData only accepts on the main thread; this relies on
     * Retrofit on Android delivering enqueue callbacks on the main thread.
     */
    private val dashboard = ResultLiveData<Resource<BudgetDashboardResponse>>()
    /**
     * The getter returns the same instance every time, so observers attached before or after
     * getBudgetDashboard all watch one stream.
     */
    override val budgetDashboard: LiveData<Resource<BudgetDashboardResponse>>
        get() {
            return dashboard
        }

    /**
     * Returns nothing; the result arrives later on budgetDashboard. isCompanyApp is forwarded
     * unchanged as a String, with no parsing or validation here.
     */
    override fun getBudgetDashboard(apiKey: String, isCompanyApp: String) {
        // enqueue runs the request off the calling thread, so calling this from the UI does not
        // block it.
        apiService.getBudgetDashboardData(apiKey, isCompanyApp).enqueue(object : Callback<BudgetDashboardResponse> {
            // onResponse fires for any completed HTTP exchange, including error status codes, not
            // only for success.
            override fun onResponse(call: Call<BudgetDashboardResponse>, response: Response<BudgetDashboardResponse>) {
                try {
                    // For a non-2xx reply such as a 404, Retrofit's body() is null, so observers
                    // receive Resource(null) with no message set by this code and must treat null
                    // data as a failed request.
                    dashboard.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Turns any exception thrown while building or publishing the success value
                    // into a null-data Resource carrying that exception's message.
                    dashboard.value = Resource(data = null, message = e.localizedMessage)
                }
            }
            override fun onFailure(call: Call<BudgetDashboardResponse>, t: Throwable) {
                // Reached on network errors, timeouts or body conversion failures; for example a
                // timeout publishes Resource(data = null, message = the timeout exception's
                // message), and localizedMessage itself may be null.
                dashboard.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    private val budgetRequestInfo = ResultLiveData<Resource<BudgetRequestResponse>>()
    override val budgetRequestDetail: LiveData<Resource<BudgetRequestResponse>>
        get() {
            return budgetRequestInfo
        }

    /**
     * Holds the category list that getBudgetCategories publishes; after a successful call the list
     * may still be empty if the server returns [].
     */
    private val budgetCategories = ResultLiveData<Resource<List<BudgetCategories>>>()
    override val budgetCategoryList: LiveData<Resource<List<BudgetCategories>>>
        get() {
            return budgetCategories
        }

    /**
     * Only the apiKey is sent, so the result is not filtered by company or employee on this side.
     */
    override fun getBudgetCategories(apiKey: String) {
        apiService.getBudgetCategories(apiKey).enqueue(object : Callback<List<BudgetCategories>> {
            override fun onResponse(call: Call<List<BudgetCategories>>, response: Response<List<BudgetCategories>>) {
                try {
                    // The list is published as decoded, with no sorting or deduplication.
                    budgetCategories.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    budgetCategories.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<BudgetCategories>>, t: Throwable) {
                // A failure replaces any earlier list in the stream, so observers that only read
                // data lose the previous categories.
                budgetCategories.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Receives only outcomes of addBudgetCategory; nothing here refreshes budgetCategoryList
     * afterwards, so a caller wanting the new list must call getBudgetCategories again.
     */
    private val categoryAddStatus = ResultLiveData<Resource<StatusResponse>>()
    override val addCategoryStatus: LiveData<Resource<StatusResponse>>
        get() {
            return categoryAddStatus
        }

    /**
     * The category name is sent exactly as given, so empty or duplicate names reach the server
     * unchanged.
     */
    override fun addBudgetCategory(apiKey: String, budgetCategoryName: String) {
        apiService.addBudgetCategory(apiKey, budgetCategoryName).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    categoryAddStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    categoryAddStatus.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                categoryAddStatus.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Shares the StatusResponse type with the other status streams but is a separate instance, so
     * a delete result never shows up on addCategoryStatus.
     */
    private val categoryDeleteStatus = ResultLiveData<Resource<StatusResponse>>()
    override val deleteCategoryStatus: LiveData<Resource<StatusResponse>>
        get() {
            return categoryDeleteStatus
        }

    /**
     * budgetCategoryNo is a String identifier passed through unchanged; no check is made that it
     * exists in budgetCategoryList.
     */
    override fun deleteBudgetCategory(apiKey: String, budgetCategoryNo: String) {
        apiService.deleteBudgetCategory(apiKey, budgetCategoryNo).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    categoryDeleteStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    categoryDeleteStatus.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                categoryDeleteStatus.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Backs renameCategoryStatus even though the field is named for updates; go by the getter when
     * tracing which method feeds which stream.
     */
    private val categoryUpdateStatus = ResultLiveData<Resource<StatusResponse>>()
    override val renameCategoryStatus: LiveData<Resource<StatusResponse>>
        get() {
            return categoryUpdateStatus
        }

    /**
     * The category number selects the record and the name is its new value; both are forwarded in
     * that order to ApiService.renameBudgetCategory.
     */
    override fun renameBudgetCategory(apiKey: String, budgetCategoryNo: String, budgetCategoryName: String) {
        apiService.renameBudgetCategory(apiKey, budgetCategoryNo, budgetCategoryName).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    categoryUpdateStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    categoryUpdateStatus.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                categoryUpdateStatus.value = Resource(data = null, message = t.localizedMessage)
            }
        })

    }

    /**
     * Exposed as budgetAllocations and filled by getBudgetDetails, so the stream name, field name
     * and method name all differ.
     */
    private val budgetList = ResultLiveData<Resource<BudgetList>>()
    override val budgetAllocations: LiveData<Resource<BudgetList>>
        get() {
            return budgetList
        }

    /**
     * Two overlapping calls with different budgetNo values both write here; whichever response
     * completes last is what observers end up holding.
     */
    override fun getBudgetDetails(apiKey: String, budgetNo: String, isCompanyApp: String) {
        apiService.getBudgetDetails(apiKey, budgetNo, isCompanyApp).enqueue(object : Callback<BudgetList> {
            override fun onResponse(call: Call<BudgetList>, response: Response<BudgetList>) {
                try {
                    budgetList.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    budgetList.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<BudgetList>, t: Throwable) {
                budgetList.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Typed as BudgetRequestResponse, the same type as budgetRequestInfo, but written only by
     * getCompanyBudgets.
     */
    private val companyBudgetList = ResultLiveData<Resource<BudgetRequestResponse>>()
    override val companyBudgets: LiveData<Resource<BudgetRequestResponse>>
        get() {
            return companyBudgetList
        }

    /**
     * Takes the same isCompanyApp flag as the dashboard and request list calls and forwards it
     * untouched.
     */
    override fun getCompanyBudgets(apiKey: String, isCompanyApp: String) {
        apiService.getCompanyBudgets(apiKey, isCompanyApp).enqueue(object : Callback<BudgetRequestResponse> {
            override fun onResponse(call: Call<BudgetRequestResponse>, response: Response<BudgetRequestResponse>) {
                try {
                    companyBudgetList.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    companyBudgetList.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<BudgetRequestResponse>, t: Throwable) {
                companyBudgetList.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Receives outcomes of createCompanyBudget only; no budget list stream is refreshed when a
     * create succeeds.
     */
    private val budgetCreateStatus = ResultLiveData<Resource<StatusResponse>>()
    override val createBudgetStatus: LiveData<Resource<StatusResponse>>
        get() {
            return budgetCreateStatus
        }

    /**
     * All eight arguments are Strings sent as-is, so amounts and dates must already be in whatever
     * format the server expects; for example budgetAmount "1500.00" travels as that exact text.
     */
    override fun createCompanyBudget(apiKey: String, employeeNo: String, budgetName: String, budgetCategoryNo: String, budgetAmount: String, effectiveDate: String, expiredDate: String, remarks: String) {
        apiService.createCompanyBudget(apiKey, employeeNo, budgetName, budgetCategoryNo, budgetAmount, effectiveDate, expiredDate, remarks).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    budgetCreateStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    budgetCreateStatus.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                budgetCreateStatus.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Exposed as editBudgetResult; an edit never touches createBudgetStatus even though both carry
     * StatusResponse.
     */
    private val budgetUpdateStatus = ResultLiveData<Resource<StatusResponse>>()
    override val editBudgetResult: LiveData<Resource<StatusResponse>>
        get() {
            return budgetUpdateStatus
        }

    /**
     * Takes the same fields as createCompanyBudget plus budgetNo to pick the record and isVoid,
     * all passed through in the order ApiService.editCompanyBudget declares them.
     */
    override fun editCompanyBudget(apiKey: String, budgetNo: String, employeeNo: String, budgetName: String, budgetCategoryNo: String, budgetAmount: String, effectiveDate: String, expiredDate: String,
    isVoid: String, remarks: String) {
        apiService.editCompanyBudget(apiKey, budgetNo, employeeNo, budgetName, budgetCategoryNo, budgetAmount, effectiveDate, expiredDate, isVoid, remarks).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    budgetUpdateStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    budgetUpdateStatus.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                budgetUpdateStatus.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Separate from deleteCategoryStatus and deleteBudgetRequestResult, so observers must watch
     * the stream matching the delete they triggered.
     */
    private val budgetDeleteStatus = ResultLiveData<Resource<StatusResponse>>()
    override val deleteBudgetResult: LiveData<Resource<StatusResponse>>
        get() {
            return budgetDeleteStatus
        }

    /**
     * Only the budget number identifies what to delete; no local stream is cleared or updated when
     * it succeeds.
     */
    override fun deleteCompanyBudget(apiKey: String, budgetNo: String) {
        apiService.deleteCompanyBudget(apiKey, budgetNo).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    budgetDeleteStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    budgetDeleteStatus.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                budgetDeleteStatus.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Backs validateBudgetRequestResult, which reports the outcome of changing a request's status
     * rather than the request data itself.
     */
    private val requestStatusUpdate = ResultLiveData<Resource<StatusResponse>>()
    override val validateBudgetRequestResult: LiveData<Resource<StatusResponse>>
        get() {
            return requestStatusUpdate
        }

    /**
     * requestStatusID and remarks are forwarded as given; which status values are accepted is
     * decided by the server, not here.
     */
    override fun validateBudgetRequest(apiKey: String, budgetRequestNo: String, requestStatusID: String, remarks: String) {
        apiService.validateBudgetRequest(apiKey, budgetRequestNo, requestStatusID, remarks).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    requestStatusUpdate.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    requestStatusUpdate.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                requestStatusUpdate.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Holds Employee records returned for a user name, distinct from employeeWithBudget, which
     * uses BudgetEmployeeResponse.
     */
    private val employees = ResultLiveData<Resource<List<Employee>>>()
    override val budgetEmployees: LiveData<Resource<List<Employee>>>
        get() {
            return employees
        }

    /**
     * userName is the only filter sent besides the apiKey.
     */
    override fun getBudgetEmployees(apiKey: String, userName: String) {
        apiService.getBudgetEmployees(apiKey, userName).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
                try {
                    employees.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    employees.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employees.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Filled by getEmployeesWithBudget; the list element type differs from budgetEmployees, so the
     * two streams are not interchangeable.
     */
    private val budgetEmployeeList = ResultLiveData<Resource<List<BudgetEmployeeResponse>>>()
    override val employeeWithBudget: LiveData<Resource<List<BudgetEmployeeResponse>>>
        get() {
            return budgetEmployeeList
        }

    /**
     * Same call pattern as getBudgetEmployees but keyed by isCompanyApp instead of a user name.
     */
    override fun getEmployeesWithBudget(apiKey: String, isCompanyApp: String) {
        apiService.getEmployeesWithBudget(apiKey, isCompanyApp).enqueue(object : Callback<List<BudgetEmployeeResponse>> {
            override fun onResponse(call: Call<List<BudgetEmployeeResponse>>, response: Response<List<BudgetEmployeeResponse>>) {
                try {
                    budgetEmployeeList.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    budgetEmployeeList.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<BudgetEmployeeResponse>>, t: Throwable) {
                budgetEmployeeList.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Backs createBudgetRequestResult despite its field name; it carries only the StatusResponse
     * of the create call.
     */
    private val usageAddStatus = ResultLiveData<Resource<StatusResponse>>()
    override val createBudgetRequestResult: LiveData<Resource<StatusResponse>>
        get() {
            return usageAddStatus
        }

    /**
     * mediaID is forwarded unchanged alongside the other fields; this method does not itself call
     * uploadMedia or read uploadImageResult.
     */
    override fun createBudgetRequest(apiKey: String, budgetCategoryNo: String, budgetAmount: String, forDate: String, budgetNo: String, employeeNo: String, description: String, mediaID: String) {
        apiService.createBudgetRequest(apiKey, budgetCategoryNo, budgetAmount, forDate, budgetNo, employeeNo, description, mediaID).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    usageAddStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    usageAddStatus.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                usageAddStatus.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Exposed as budgetRequests; the decoded type is BudgetUsageResponse, which is what observers
     * of that property receive.
     */
    private val budgetUsage = ResultLiveData<Resource<BudgetUsageResponse>>()
    override val budgetRequests: LiveData<Resource<BudgetUsageResponse>>
        get() {
            return budgetUsage
        }

    /**
     * Like the other list fetches, repeated calls do not merge results: each completion replaces
     * the previous value.
     */
    override fun getBudgetRequests(apiKey: String, isCompanyApp: String) {
        apiService.getBudgetRequests(apiKey, isCompanyApp).enqueue(object : Callback<BudgetUsageResponse> {
            override fun onResponse(call: Call<BudgetUsageResponse>, response: Response<BudgetUsageResponse>) {
                try {
                    // The body is published without inspecting any status field inside it, so a
                    // server-side error reported in the body still arrives as non-null data.
                    budgetUsage.value = Resource(response.body())

                } catch (e: Exception) {
                    e.printStackTrace()
                    budgetUsage.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<BudgetUsageResponse>, t: Throwable) {
                budgetUsage.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Backs deleteBudgetRequestResult, separate from the stream used for validating requests.
     */
    private val requestCancelStatus = ResultLiveData<Resource<StatusResponse>>()
    override val deleteBudgetRequestResult: LiveData<Resource<StatusResponse>>
        get() {
            return requestCancelStatus
        }

    /**
     * Sends only the request number; the request list in budgetRequests stays unchanged until
     * getBudgetRequests is called again.
     */
    override fun deleteBudgetRequest(apiKey: String, budgetRequestNo: String) {
        apiService.deleteBudgetRequest(apiKey, budgetRequestNo).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    requestCancelStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    requestCancelStatus.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                requestCancelStatus.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Holds the StorageLeft value returned by getStorageLeft.
     */
    private val storageLeft = ResultLiveData<Resource<StorageLeft>>()
    override val storageSpaceLeft: LiveData<Resource<StorageLeft>>
        get() {
            return storageLeft
        }

    /**
     * Takes only the apiKey and publishes whatever StorageLeft the server returns, with no local
     * calculation.
     */
    override fun getStorageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft>) {
                try {
                    storageLeft.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    storageLeft.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeft.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

    /**
     * Exposed as uploadImageResult; it holds the decoded UploadImage for the most recently
     * completed upload.
     */
    private val uploadedImage = ResultLiveData<Resource<UploadImage>>()
    override val uploadImageResult: LiveData<Resource<UploadImage>>
        get() {
            return uploadedImage
        }

    /**
     * Unlike the other methods, no apiKey is passed, only the multipart part, which the caller
     * must build with its form field name and content type already set.
     */
    override fun uploadMedia(file: MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {
            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                try {
                    // A rejected upload with a non-2xx status yields null data here, the same as
                    // every other endpoint in this class.
                    uploadedImage.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadedImage.value = Resource(data = null, message = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                // An interrupted upload or an unreadable reply ends up here with null data and the
                // throwable's message.
                uploadedImage.value = Resource(data = null, message = t.localizedMessage)
            }
        })
    }

}
