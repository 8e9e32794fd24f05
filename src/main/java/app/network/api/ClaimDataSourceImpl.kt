/*
 * Implements ClaimApi by sending Retrofit calls through apiService and posting each outcome into a
 * ResultLiveData field, which a matching getter exposes as read-only LiveData. Callers start a
 * request with one method and then observe the matching getter; no method returns a result
 * directly. Some fields have several writers: the claim-request delete, edit and create calls all
 * write claimStatus, and both claim-type list calls write claimTypes. Observers of those getters
 * see whichever response was posted last. Every callback posts either the response body or a
 * Resource with null data and an error message, then logs the outcome.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.ClaimList
import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each request method enqueues one asynchronous call and returns at once, so a getter read right
 * after a call still holds the previous value, if any.
 */
class ClaimDataSourceImpl(
    private val apiService: ApiService
) : ClaimApi {
    /**
     * Prefix for the log lines below. The name inside each message follows the API call made, not
     * the overriding method, so submitClaim logs as deleteClaim() and deleteClaim2 logs as
     * getStorageLeft().
     */
    private val tag = "ClaimDataSourceImpl"
    /**
     * Used only to turn response codes into log text; gson.toJson on an Int gives its digits, so
     * code 404 appears as 404.
     */
    private var gson = Gson()

    /**
     * Written by submitClaim, updateClaimRequest and updateClaimDetails alike; it holds whichever
     * of their results was posted last.
     */
    private val claimStatus = ResultLiveData<Resource<StatusResponse>>()
    /**
     * This field and storageLeft are written only by deleteClaimFile and deleteClaim2,
     * respectively.
     */
    private val employees = ResultLiveData<Resource<List<Employee>>>()
    private val storageLeft = ResultLiveData<Resource<StorageLeft>>()
    private val uploadImageResult = ResultLiveData<Resource<UploadImage>>()
    /**
     * Written only by rejectClaim.
     */
    private val claimList = ResultLiveData<Resource<ClaimList>>()
    /**
     * Written by both updateClaimType and approveClaim; the response that arrives later wins,
     * whatever order the calls were made in.
     */
    private val claimTypes = ResultLiveData<Resource<List<ClaimType>>>()
    /**
     * The next three hold the claim-type create, edit and delete outcomes. Their getters are
     * getClaimSaveStatusData, getClaimTotalStatusData and getClaimDeleteStatusData, in that order.
     */
    private val createClaimTypeStatus = ResultLiveData<Resource<StatusResponse>>()
    private val editClaimTypeStatus = ResultLiveData<Resource<StatusResponse>>()
    private val deleteClaimTypeStatus = ResultLiveData<Resource<StatusResponse>>()

    // Claim DataSource
    override fun submitClaim(apiKey: String, claimRequestNo: String) {
        // Sends deleteClaimRequest for the given request number. The outcome goes to claimStatus,
        // which the edit and create calls also write, so an observer should expect results from
        // those calls as well.
        apiService.deleteClaimRequest(
            apiKey,
            claimRequestNo,
        ).enqueue(object : Callback<StatusResponse> {
            // Called for every HTTP reply, error codes included. Retrofit gives a null body for a
            // non-2xx code, so a 500 reply posts a Resource whose data is null and whose message
            // is whatever the one-argument constructor sets.
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                // If posting or logging throws, the catch posts null data with the exception's
                // localized message. When only the log call throws, the body has already been
                // posted and is then replaced by that error value.
                try {
                    claimStatus.postValue(Resource(response.body()))
                    // A 200 reply logs as: ClaimDataSourceImpl deleteClaim() onResponse try
                    // response code 200.
                    Logger.d(
                        tag + " deleteClaim() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    claimStatus.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " deleteClaim() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            // Retrofit calls this for network errors or for exceptions while building the request
            // or reading the reply, never for an HTTP status. The throwable's localized message,
            // which may be null, is posted with null data.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                claimStatus.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag deleteClaim() onFailure  message ${t.message}")
            }
        })
    }

    /**
     * Forwards all ten arguments to editClaimRequest unchanged and unchecked; dates and amounts
     * stay strings, so their format is the caller's to get right.
     */
    override fun updateClaimRequest(apiKey: String,
            claimRequestNo: String,
            claimTypeNo: String,
            claimDate: String,
            claimAmount: String,
            description: String,
            mediaID: String,
            fullMediaPath: String,
            requestStatusID: String,
            remark: String
    ){
        apiService.editClaimRequest(
            apiKey,
            claimRequestNo,
            claimTypeNo,
            claimDate,
            claimAmount,
            description,
            mediaID,
            fullMediaPath,
            requestStatusID,
            remark
        ).enqueue(object : Callback<StatusResponse> {
            // Same three outcomes as submitClaim: the body is posted, the exception message is
            // posted, or the transport failure message is posted.
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // Also writes claimStatus, replacing any submitClaim or updateClaimDetails
                    // result still held there.
                    claimStatus.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " editClaim() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    claimStatus.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " editClaim() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            // Transport failures of the edit also land in claimStatus, in the same null-data shape
            // as the other writers.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                claimStatus.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag editClaim() onFailure  message ${t.message}")
            }
        })
    }


    /**
     * Only the prepared multipart part is sent; no API key goes with the upload. A new upload
     * overwrites the previous result, whether it succeeds or fails.
     */
    override fun registerClaimListener(file: MultipartBody.Part) {
        // Only the upload is started here. Its result is posted to uploadImageResult and read
        // through getUploadImageData.
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {
            override fun onResponse(
                call: Call<UploadImage>,
                response: Response<UploadImage>
            ) {
                try {
                    // A null body, as on an error code, is still posted through the one-argument
                    // constructor, so observers need to null-check the data rather than rely on a
                    // message.
                    uploadImageResult.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " uploadImage() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    uploadImageResult.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " uploadImage() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                uploadImageResult.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag uploadImage() onFailure  message ${t.message}")
            }
        })
    }

    /**
     * Returns the same instance on every call, typed as LiveData so callers can observe but not
     * post; only deleteClaim2 writes it.
     */
    override fun getStorageLeftData(): LiveData<Resource<StorageLeft>> {
        return storageLeft
    }

    /**
     * Sends getEmployee with the key and user name and posts the returned list to employees, read
     * through getEmployeeListData; an empty list is posted as received.
     */
    override fun deleteClaimFile(apiKey: String, userName: String) {
        apiService.getEmployee(
            apiKey,
            userName,
        ).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(
                call: Call<List<Employee>>,
                response: Response<List<Employee>>
            ) {
                try {
                    // The body is a List<Employee> or null; no filtering or sorting happens here,
                    // so the order is the server's.
                    employees.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " getEmployee() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    employees.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " getEmployee() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            // Network or parsing failures post null data with the throwable's message, so
            // getEmployeeListData observers then see a null list in place of any earlier one.
            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employees.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag getEmployee() onFailure  message ${t.message}")
            }
        })
    }

    override fun getUploadImageData(): LiveData<Resource<UploadImage>> {
        return uploadImageResult
    }

    override fun getClaimStatusData(): LiveData<Resource<StatusResponse>> {
        return claimStatus
    }

    /**
     * Returns employees, whose value is either a list from deleteClaimFile or a null-data error
     * Resource.
     */
    override fun getEmployeeListData(): LiveData<Resource<List<Employee>>> {
        return employees
    }

    override fun deleteClaim2(apiKey: String) {
        // Only the key is sent. The response lands in storageLeft, read through
        // getStorageLeftData.
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(
                call: Call<StorageLeft>,
                response: Response<StorageLeft>
            ) {
                // As in the other callbacks, an HTTP error code reaches this branch, not
                // onFailure, and posts the null body.
                try {
                    storageLeft.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " getStorageLeft() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    // Throwable.localizedMessage can itself be null, so the posted Resource may
                    // carry neither data nor text.
                    storageLeft.postValue(Resource(null, e.localizedMessage))
                    Logger.e(
                        tag + " getStorageLeft() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeft.postValue(Resource(null, t.localizedMessage))
                Logger.e("$tag getStorageLeft() onFailure  message ${t.message}")
            }
        })
    }

    /**
     * Fed by updateClaimType and approveClaim. If both are in flight, it ends with whichever reply
     * arrives last, not the one requested last.
     */
    override fun getClaimTypeListData(): LiveData<Resource<List<ClaimType>>> {
        return claimTypes
    }

    override fun getClaimSaveStatusData(): LiveData<Resource<StatusResponse>> {
        return createClaimTypeStatus
    }

    /**
     * Requests claim types for one user name through getClaimTypesForUser and posts them to
     * claimTypes, overwriting any list approveClaim put there.
     */
    override fun updateClaimType(apiKey: String, userName: String) {
        apiService.getClaimTypesForUser(
            apiKey, userName,
        ).enqueue(object : Callback<List<ClaimType>> {
            override fun onResponse(
                call: Call<List<ClaimType>>,
                response: Response<List<ClaimType>>
            ) {
                try {
                    claimTypes.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " getClaim() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    claimTypes.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " getClaim() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            // Transport failures here also replace claimTypes with null data, dropping any list
            // approveClaim posted earlier.
            override fun onFailure(call: Call<List<ClaimType>>, t: Throwable) {
                claimTypes.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag getClaim() onFailure  message ${t.message}")
            }
        })
    }

    /**
     * Only updateClaimStatus writes this field, so unlike getClaimStatusData, its value always
     * answers a delete-type call.
     */
    override fun getClaimDeleteStatusData(): LiveData<Resource<StatusResponse>> {
        return deleteClaimTypeStatus
    }

    /**
     * Holds rejectClaim's reply: either a ClaimList body, or null data with an error message.
     */
    override fun getClaimListData(): LiveData<Resource<ClaimList>> {
        return claimList
    }

    override fun getClaimTotalStatusData(): LiveData<Resource<StatusResponse>> {
        return editClaimTypeStatus
    }

    /**
     * Sends deleteClaimType for the given claim type number; the outcome goes to
     * deleteClaimTypeStatus, exposed by getClaimDeleteStatusData.
     */
    override fun updateClaimStatus(apiKey: String, claimTypeNo: String) {
        apiService.deleteClaimType(
            apiKey,
            claimTypeNo
        ).enqueue(object : Callback<StatusResponse> {
            // Whatever body the server returns is posted; no status field is checked first.
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    deleteClaimTypeStatus.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " doDeleteClaimType() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    deleteClaimTypeStatus.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " doDeleteClaimType() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteClaimTypeStatus.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag doDeleteClaimType() onFailure  message ${t.message}")
            }
        })
    }

    /**
     * Fetches claim types by key alone through getClaimTypes, with no user name, into the same
     * claimTypes field that updateClaimType fills.
     */
    override fun approveClaim(apiKey: String) {
        apiService.getClaimTypes(apiKey)
            .enqueue(object : Callback<List<ClaimType>> {
                // Handled the same way as updateClaimType's callback apart from the log label, so
                // both write claimTypes with the same null-data error shape.
                override fun onResponse(
                    call: Call<List<ClaimType>>,
                    response: Response<List<ClaimType>>
                ) {
                    try {
                        claimTypes.postValue(Resource(response.body()))
                        Logger.d(
                            tag + " getClaimTypes() onResponse try response code " + gson.toJson(response.code())
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        claimTypes.postValue(
                            Resource(
                                null,
                                e.localizedMessage
                            )
                        )
                        Logger.e(
                            tag + " getClaimTypes() onResponse catch response code " + gson.toJson(response.code()) +
                                    " message " + e.message
                        )
                    }
                }

                override fun onFailure(call: Call<List<ClaimType>>, t: Throwable) {
                    claimTypes.postValue(
                        Resource(
                            null,
                            t.localizedMessage
                        )
                    )
                    Logger.e("$tag getClaimTypes() onFailure  message ${t.message}")
                }
            })
    }

    /**
     * Calls getClaimRequest with the fixed second argument "1", which callers cannot change; this
     * reply is the only value ever posted to claimList.
     */
    override fun rejectClaim(apiKey: String) {
        apiService.getClaimRequest(
            apiKey,
            "1",
        ).enqueue(object : Callback<ClaimList> {
            override fun onResponse(
                call: Call<ClaimList>,
                response: Response<ClaimList>
            ) {
                try {
                    claimList.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " getClaim() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    claimList.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " getClaim() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            override fun onFailure(call: Call<ClaimList>, t: Throwable) {
                claimList.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag getClaim() onFailure  message ${t.message}")
            }
        })
    }

    /**
     * Sends createClaimType with the name, isPPH flag and company id as given; all are strings
     * passed through without checks, so an empty name is sent as is.
     */
    override fun addClaimAttachment(
        apiKey: String,
        claimTypeName: String,
        isPPH: String,
        companyId: String
    ) {
        // The result goes to createClaimTypeStatus, read through getClaimSaveStatusData.
        apiService.createClaimType(
            apiKey, claimTypeName, isPPH, companyId
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // A null body from an error code is posted as a data-null Resource, the same
                    // as for the other fields, so getClaimSaveStatusData observers must null-check
                    // it.
                    createClaimTypeStatus.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " doCreateClaimType() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    createClaimTypeStatus.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " doCreateClaimType() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createClaimTypeStatus.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag doCreateClaimType() onFailure  message ${t.message}")
            }
        })
    }

    /**
     * Identifies the type to change by claimTypeNo and sends the new name, isPPH flag and company
     * id to editClaimType.
     */
    override fun updateClaimAmount(
        apiKey: String,
        claimTypeNo: String,
        claimTypeName: String,
        isPPH: String,
        companyId: String
    ) {
        // The result goes to editClaimTypeStatus, read through getClaimTotalStatusData.
        apiService.editClaimType(
            apiKey,
            claimTypeNo,
            claimTypeName,
            isPPH,
            companyId
        ).enqueue(object : Callback<StatusResponse> {
            // As with the create call, the StatusResponse body is posted without its contents
            // being checked.
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    editClaimTypeStatus.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " doEditClaimType() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    editClaimTypeStatus.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " doEditClaimType() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editClaimTypeStatus.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag doEditClaimType() onFailure  message ${t.message}")
            }
        })
    }

    /**
     * Forwards nine arguments in order to createClaimRequest. Unlike updateClaimRequest, it takes
     * an employeeNo and has no claimRequestNo or remark, and fillMediaPath fills the slot that
     * updateClaimRequest calls fullMediaPath.
     */
    override fun updateClaimDetails(
        apiKey: String,
        employeeNo: String,
        claimTypeNo: String,
        claimDate: String,
        claimAmount: String,
        description: String,
        mediaID: String,
        fillMediaPath: String,
        requestStatusID: String
    ) {
        apiService.createClaimRequest(
            apiKey,
            employeeNo,
            claimTypeNo,
            claimDate,
            claimAmount,
            description,
            mediaID,
            fillMediaPath,
            requestStatusID
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // Third writer of claimStatus: if a create and an edit are in flight together,
                    // only the reply that arrives later stays there.
                    claimStatus.postValue(Resource(response.body()))
                    Logger.d(
                        tag + " createClaim() onResponse try response code " + gson.toJson(response.code())
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    claimStatus.postValue(
                        Resource(
                            null,
                            e.localizedMessage
                        )
                    )
                    Logger.e(
                        tag + " createClaim() onResponse catch response code " + gson.toJson(response.code()) +
                                " message " + e.message
                    )
                }
            }

            // A failed create also posts null data with the throwable's message into claimStatus,
            // in the same shape as its other writers.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                claimStatus.postValue(
                    Resource(
                        null,
                        t.localizedMessage
                    )
                )
                Logger.e("$tag createClaim() onFailure  message ${t.message}")
            }
        })
    }
}
