/*
 * Wraps the absence-related ApiService calls so that each request's outcome reaches callers as a
 * LiveData of Resource rather than as a return value. Every public function enqueues one
 * asynchronous Retrofit call and returns at once. Its callback later sets the matching private
 * ResultLiveData, which the overridden property exposes read-only. Callbacks map a 2xx response to
 * Resource(body), any other status to Resource(null, "HTTP code message"), and a transport failure
 * or thrown exception to Resource(null, message). Creating, editing and deleting an absence all
 * report into the one shared statusResult, so observers of statusResponse see whichever of those
 * finishes last.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.AbsenceList
import co.evnero.bosscompany.data.response.AbsenceReason
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AbsenceRepositoryImpl : AbsenceDataSource {
    /**
     * Assigned only in the secondary constructor below, which is the class's only constructor, so
     * every instance has one before any request function runs.
     */
    private val apiService: ApiService

    /**
     * Shared sink for createAbsence, deleteAbsenceRequest and editAbsenceRequest; a value on it
     * carries nothing saying which of the three produced it, so an observer running two of them at
     * once cannot tell the results apart.
     */
    private val statusResult = ResultLiveData<Resource<StatusResponse>>()
    override val statusResponse: LiveData<Resource<StatusResponse>>
        get() = statusResult

    constructor(apiService: ApiService) {
        this.apiService = apiService
    }

    /**
     * Each result follows the same pattern: a private ResultLiveData that only this class's
     * callbacks write, exposed through an override typed as plain LiveData, whose setValue is
     * protected, so observers can read but not set it.
     */
    private val employeesResult = ResultLiveData<Resource<List<Employee>>>()
    override val employees: LiveData<Resource<List<Employee>>>
        get() = employeesResult

    /**
     * Starts the request and returns before it completes; calling it again while one is in flight
     * starts a second call, and whichever finishes last sets employeesResult last.
     */
    override fun getEmployees(apiKey: String, userName: String) {
        apiService.getEmployeeList(apiKey, userName).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
                try {
                    // body() is null for a non-2xx status, so an HTTP error is reported with its
                    // status code and message. The error body is never read.
                    if (response.isSuccessful) {
                        employeesResult.setValue(Resource(response.body()))
                    } else {
                        employeesResult.setValue(Resource(null, "HTTP ${response.code()} ${response.message()}"))
                    }
                } catch (e: Exception) {
                    // Catches anything thrown while building the result so it does not escape the
                    // callback; the stack trace goes to standard error and the message is still
                    // delivered to observers.
                    e.printStackTrace()
                    // localizedMessage may be null, so the Resource can end up with neither data
                    // nor message.
                    employeesResult.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                // Reached when no HTTP response was obtained, such as a network error or a body
                // that could not be converted; the throwable's message is the only detail kept.
                employeesResult.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    private val storageResult = ResultLiveData<Resource<StorageLeft>>()
    override val storageLeft: LiveData<Resource<StorageLeft>>
        get() = storageResult

    override fun getStorageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft?> {
            override fun onResponse(call: Call<StorageLeft?>, response: Response<StorageLeft?>) {
                try {
                    if (response.isSuccessful) {
                        // A 2xx with no body, for example 204, arrives here as Resource(null) with
                        // no error text, which observers cannot tell apart from empty data.
                        storageResult.setValue(Resource(response.body()))
                    } else {
                        storageResult.setValue(Resource(null, "HTTP ${response.code()} ${response.message()}"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    storageResult.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StorageLeft?>, t: Throwable) {
                storageResult.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    private val uploadResult = ResultLiveData<Resource<UploadImage>>()
    override val uploadStatus: LiveData<Resource<UploadImage>>
        get() = uploadResult

    /**
     * Unlike the other requests, this takes no apiKey; the multipart part is handed to uploadMedia
     * as given.
     */
    override fun upload(file: MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage?> {
            override fun onResponse(call: Call<UploadImage?>, response: Response<UploadImage?>) {
                try {
                    if (response.isSuccessful) {
                        uploadResult.setValue(Resource(response.body()))
                    } else {
                        uploadResult.setValue(Resource(null, "HTTP ${response.code()} ${response.message()}"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadResult.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<UploadImage?>, t: Throwable) {
                uploadResult.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    private val absenceListResult = ResultLiveData<Resource<AbsenceList>>()
    override val absenceList: LiveData<Resource<AbsenceList>>
        get() = absenceListResult

    override fun getAbsenceList(apiKey: String) {
        // The second argument is always the literal "1" whatever the caller does; only apiKey
        // varies between calls.
        apiService.getAbsenceRequest(apiKey, "1").enqueue(object : Callback<AbsenceList?> {
            override fun onResponse(call: Call<AbsenceList?>, response: Response<AbsenceList?>) {
                try {
                    if (response.isSuccessful) {
                        absenceListResult.setValue(Resource(response.body()))
                    } else {
                        absenceListResult.setValue(Resource(null, "HTTP ${response.code()} ${response.message()}"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    absenceListResult.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<AbsenceList?>, t: Throwable) {
                absenceListResult.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    private val absenceReasonsResult = ResultLiveData<Resource<List<AbsenceReason>>>()
    override val absenceReasons: LiveData<Resource<List<AbsenceReason>>>
        get() = absenceReasonsResult

    override fun getAbsenceReasons(apiKey: String) {
        apiService.getAbsenceReasons(apiKey).enqueue(object : Callback<List<AbsenceReason>?> {
            override fun onResponse(call: Call<List<AbsenceReason>?>, response: Response<List<AbsenceReason>?>) {
                try {
                    if (response.isSuccessful) {
                        absenceReasonsResult.setValue(Resource(response.body()))
                    } else {
                        absenceReasonsResult.setValue(Resource(null, "HTTP ${response.code()} ${response.message()}"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    absenceReasonsResult.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<AbsenceReason>?>, t: Throwable) {
                absenceReasonsResult.setValue(Resource(null, t.localizedMessage))
            }

        })
    }

    /**
     * Forwards all eleven strings positionally to createAbsenceRequest, so their order here must
     * match the ApiService declaration; swapping two of these same-typed parameters would still
     * compile.
     */
    override fun createAbsence(apiKey: String, employeeNo: String, absenceReasonNo: String, fromDate: String, toDate: String, fromTime: String, toTime: String, description: String, mediaID: String, fillMediaPath: String, requestStatusID: String) {
        apiService.createAbsenceRequest(apiKey, employeeNo, absenceReasonNo, fromDate, toDate, fromTime, toTime, description, mediaID, fillMediaPath, requestStatusID).enqueue(object : Callback<StatusResponse?> {
                    override fun onResponse(call: Call<StatusResponse?>, response: Response<StatusResponse?>) {
                        try {
                            if (response.isSuccessful) {
                                // Lands in the shared statusResult, replacing any earlier create,
                                // delete or edit outcome seen by observers.
                                statusResult.setValue(Resource(response.body()))
                            } else {
                                statusResult.setValue(Resource(null, "HTTP ${response.code()} ${response.message()}"))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            statusResult.setValue(Resource(null, e.localizedMessage))
                        }
                    }

                    override fun onFailure(call: Call<StatusResponse?>,
                        t: Throwable) {
                        statusResult.setValue(Resource(null, t.localizedMessage))
                    }
                })
    }

    /**
     * Identifies the request only by absenceRequestNo; its outcome goes to statusResponse just as
     * create and edit do.
     */
    override fun deleteAbsenceRequest(apiKey: String, absenceRequestNo: String) {
        apiService.deleteAbsenceRequest(apiKey, absenceRequestNo).enqueue(object : Callback<StatusResponse?> {
            override fun onResponse(call: Call<StatusResponse?>, response: Response<StatusResponse?>) {
                try {
                    if (response.isSuccessful) {
                        statusResult.setValue(Resource(response.body()))
                    } else {
                        statusResult.setValue(Resource(null, "HTTP ${response.code()} ${response.message()}"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusResult.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                statusResult.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Compared with createAbsence, takes absenceRequestNo instead of employeeNo and adds remarks,
     * giving twelve strings forwarded positionally to editAbsenceRequest.
     */
    override fun editAbsenceRequest(apiKey: String, absenceRequestNo: String, absenceReasonNo: String, fromDate: String, toDate: String, fromTime: String, toTime: String, description:
                                    String, mediaID: String, fullMediaPath: String, requestStatusID: String, remarks: String) {
        apiService.editAbsenceRequest(apiKey, absenceRequestNo, absenceReasonNo, fromDate, toDate, fromTime, toTime, description, mediaID, fullMediaPath, requestStatusID,
                remarks).enqueue(object : Callback<StatusResponse?> {
            override fun onResponse(call: Call<StatusResponse?>, response: Response<StatusResponse?>) {
                try {
                    if (response.isSuccessful) {
                        statusResult.setValue(Resource(response.body()))
                    } else {
                        statusResult.setValue(Resource(null, "HTTP ${response.code()} ${response.message()}"))
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    statusResult.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                statusResult.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

}
