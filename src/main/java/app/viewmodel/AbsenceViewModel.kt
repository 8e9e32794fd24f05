/*
 * Bridges an absence data source to screens. The init block observes each data-source stream
 * forever and re-posts every emission into a matching ResultLiveData held here, which the getters
 * return as read-only LiveData. Calls such as reload, refresh, submitAbsence or logout only start
 * a request with the stored access token, and their answers arrive later through those holders. A
 * status reply with no error triggers reload, so the absence list is fetched again after a change,
 * and getAbsences reads the latest posted list at once.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.AbsenceDataSource
import app.network.api.NotificationsRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.data.response.AbsenceList
import co.evnero.bosscompany.data.response.AbsenceReason
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody

class AbsenceViewModel(
    private val absenceDataSource: AbsenceDataSource,
    private val notificationsDataSource: NotificationsRepository,
    private val localStorage: Preferences,
    private val homeModel: HomeDataState
) : AbsenceRepository {

    /**
     * Each holder is written only by its observer in init; nothing else in this class posts to
     * them.
     */
    private val statusResult = ResultLiveData<Resource<StatusResponse>>()
    private val employeesResult = ResultLiveData<Resource<List<Employee>>>()
    private val storageLeftResult = ResultLiveData<Resource<StorageLeft>>()
    private val uploadImageResult = ResultLiveData<Resource<UploadImage>>()
    private val absenceListResult = ResultLiveData<Resource<AbsenceList>>()
    private val absenceReasonsResult = ResultLiveData<Resource<List<AbsenceReason>>>()

    init {
        this.absenceDataSource.statusResponse.observeForever {
            try {
                statusResult.postValue(it)
                // Reloads only on a clean status: no error message and data.error exactly "". A
                // reply whose data is null gives null for data?.error, which is not "", so no
                // reload happens.
                if (it.getErrorMessage() == null && it.data?.error == "") reload()
            } catch (e: Exception) {
                // Any exception from posting or from reload is printed and dropped, including the
                // NullPointerException that reload throws when no token is stored, so the observer
                // keeps running.
                e.printStackTrace()
            }
        }
        absenceDataSource.employees.observeForever {
            try {
                employeesResult.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        absenceDataSource.storageLeft.observeForever {
            try {
                storageLeftResult.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        absenceDataSource.uploadStatus.observeForever {
            try {
                uploadImageResult.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        absenceDataSource.absenceList.observeForever {
            try {
                absenceListResult.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        absenceDataSource.absenceReasons.observeForever {
            try {
                absenceReasonsResult.postValue(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun fetchAbsenceReasons(): LiveData<Resource<List<AbsenceReason>>> {
        return absenceReasonsResult
    }

    /**
     * Hands the multipart file to upload; the upload answer comes back through uploadImageResult,
     * not from this call.
     */
    override fun setCallback(file: MultipartBody.Part) {
        absenceDataSource.upload(file)
    }

    override fun fetchStorageLeft(): LiveData<Resource<StorageLeft>> {
        return storageLeftResult
    }

    /**
     * Null when no token is saved; every request method below unwraps it with !!, so calling one
     * without a token throws NullPointerException.
     */
    fun getAccessToken(): String? {
        return localStorage.token
    }

    override fun refresh() {
        // Also needs a stored company with a non-null userName, or the !! chain throws.
        absenceDataSource.getEmployees(getAccessToken()!!, localStorage.company!!.userName!!)
    }

    override fun getStatus(): LiveData<Resource<StatusResponse>> {
        return statusResult
    }

    override fun getEmployees(): LiveData<Resource<List<Employee>>> {
        return employeesResult
    }

    override fun clearState() {
        // Starts an absence-reasons request; the list arrives later through absenceReasonsResult.
        return absenceDataSource.getAbsenceReasons(getAccessToken()!!)
    }

    override fun getAbsenceList(): LiveData<Resource<AbsenceList>> {
        return absenceListResult
    }

    override fun reload() {
        // Requests the absence list; the reply is posted to absenceListResult, which getAbsences
        // reads.
        absenceDataSource.getAbsenceList(getAccessToken()!!)
    }

    override fun submitAbsence(
        employeeNo: String,
        absenceReasonNo: String,
        fromDate: String,
        toDate: String,
        fromTime: String,
        toTime: String,
        description: String,
        mediaID: String,
        fillMediaPath: String
    ) {
        // Forwards the arguments in the same order and appends the fixed value "1" after
        // fillMediaPath on every call.
        absenceDataSource.createAbsence(
            getAccessToken()!!,
            employeeNo,
            absenceReasonNo,
            fromDate,
            toDate,
            fromTime,
            toTime,
            description,
            mediaID,
            fillMediaPath,
            "1")
    }

    override fun saveToken(absenceRequestNo: String) {
        // Sends a delete for the given absence request number with the current token.
        absenceDataSource.deleteAbsenceRequest(
            getAccessToken()!!,
            absenceRequestNo
        )
    }

    override fun updateEmployee(
        absenceRequestNo: String,
        absenceReasonNo: String,
        fromDate: String,
        toDate: String,
        fromTime: String,
        toTime: String,
        description: String,
        mediaID: String,
        fullMediaPath: String,
        requestStatusID: String,
        remarks: String
    ) {
        absenceDataSource.editAbsenceRequest(
            getAccessToken()!!,
            absenceRequestNo,
            absenceReasonNo,
            fromDate,
            toDate,
            fromTime,
            toTime,
            description,
            mediaID,
            fullMediaPath,
            requestStatusID,
            remarks
        )
    }

    override fun getAbsences(requestStatusID: String): List<Absence>? {
        // Picks one bucket of the last posted list: "1" gives pending, "2" approved, "3" rejected,
        // and any other value, such as "0" or "", falls back to pending. Returns null while no
        // list with data has been posted.
        return when(requestStatusID){
            "1" -> {
                absenceListResult.value?.data?.pending
            }
            "2" -> {
                absenceListResult.value?.data?.approved
            }
            "3" -> {
                absenceListResult.value?.data?.rejected
            }
            else -> {
                absenceListResult.value?.data?.pending
            }
        }
    }

    override fun getHomeData(): HomeData? {
        return homeModel.homeLiveData().value
    }

    override fun getUploadImageResult(): LiveData<Resource<UploadImage>> {
        return uploadImageResult
    }

    override fun logout() {
        // Requests the remaining storage; the reply arrives through storageLeftResult.
        return absenceDataSource.getStorageLeft(getAccessToken()!!)
    }
}
