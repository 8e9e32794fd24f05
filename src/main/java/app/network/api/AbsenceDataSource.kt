/*
 * Callers observe these six streams instead of a return value, and each stream wraps its reply
 * type in Resource. The eight methods return nothing.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.AbsenceList
import co.evnero.bosscompany.data.response.AbsenceReason
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody

/**
 * The absence calls to the server: each call publishes its reply in the LiveData beside it.
 */
interface AbsenceDataSource {
    val statusResponse: LiveData<Resource<StatusResponse>>
    val employees: LiveData<Resource<List<Employee>>>
    val storageLeft: LiveData<Resource<StorageLeft>>
    val uploadStatus: LiveData<Resource<UploadImage>>
    val absenceList: LiveData<Resource<AbsenceList>>
    val absenceReasons: LiveData<Resource<List<AbsenceReason>>>

    fun getEmployees(apiKey: String, userName: String)
    fun getStorageLeft(apiKey: String)
    /**
     * Takes a multipart part built by the caller and no key, as ApiService.uploadMedia does.
     */
    fun upload(file: MultipartBody.Part)
    fun getAbsenceList(apiKey: String)
    fun getAbsenceReasons(apiKey: String)
    /**
     * Takes the same fields as ApiService.createAbsenceRequest, including the fillMediaPath
     * spelling.
     */
    fun createAbsence(apiKey: String, employeeNo: String, absenceReasonNo: String, fromDate: String, toDate: String, fromTime: String, toTime: String, description: String, mediaID: String, fillMediaPath: String, requestStatusID: String)
    fun deleteAbsenceRequest(apiKey: String, absenceRequestNo: String)
    /**
     * Names the request by absenceRequestNo, has no employeeNo and adds remarks. Its path field is
     * fullMediaPath, as in ApiService.editAbsenceRequest.
     */
    fun editAbsenceRequest(apiKey: String, absenceRequestNo: String, absenceReasonNo: String, fromDate: String, toDate: String, fromTime: String, toTime: String, description: String, mediaID: String, fullMediaPath: String, requestStatusID: String, remarks: String)
}
