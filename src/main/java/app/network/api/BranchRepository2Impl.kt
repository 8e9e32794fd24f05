/*
 * Fetches branches, employees and the storage left, uploads a file, and inserts a log, each as a
 * Retrofit call that is enqueued and never awaited. Every public method builds its call on
 * apiService and passes it to the private into extension, which reports the outcome as a Resource
 * in the stream for that operation. The five ResultLiveData fields are the only shared state, and
 * each holds just the latest answer, so repeating a call overwrites the earlier result. No call
 * depends on another, so they can be made in any order.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The insert-log screen's data source: the branches and employees to choose from, the storage
 * left and the photo upload, and the log itself. Each call's answer goes to its own LiveData.
 */
class BranchRepository2Impl(private val apiService: ApiService) : BranchRepository2 {
    override val branchResult = ResultLiveData<Resource<StatusResponse>>()
    override val branches = ResultLiveData<Resource<List<Branch>>>()
    override val branchEmployees = ResultLiveData<Resource<List<Employee>>>()
    override val storageLeft = ResultLiveData<Resource<StorageLeft>>()
    override val uploadImage = ResultLiveData<Resource<UploadImage>>()

    /**
     * enqueue returns at once and the callback later writes exactly one Resource into target, so
     * the outcome is only visible to observers of that stream.
     */
    private fun <T> Call<T>.into(target: ResultLiveData<Resource<T>>) = enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // An HTTP error keeps Retrofit's body, which is then null, and carries the reason
            // phrase, so a 404 gives Resource(null, its message); a success carries a null
            // message.
            target.updateValue(Resource(response.body(), if (response.isSuccessful) null else response.message()))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // The toString fallback keeps the message non-null when the throwable has no message.
            target.updateValue(Resource(null, t.localizedMessage ?: t.toString()))
        }
    })

    override fun insertLog(
        apiKey: String, logTypeNo: String, userName: String, fileName: String, branchNo: String,
        employeeUsername: String, remark: String, dateTime: String, byCompany: String, timeZone: String
    ) = apiService.insertLog(apiKey, logTypeNo, userName, fileName, branchNo, employeeUsername, remark, dateTime, byCompany, timeZone)
        .into(branchResult)

    override fun fetchBranches(apiKey: String) = apiService.getBranches(apiKey).into(branches)

    override fun authenticate(apiKey: String, userName: String) =
        apiService.getEmployeeList(apiKey, userName).into(branchEmployees)

    override fun fetchStorageLeft(apiKey: String) = apiService.getStorageLeft(apiKey).into(storageLeft)

    override fun uploadFile(file: MultipartBody.Part) = apiService.uploadMedia(file).into(uploadImage)
}
