/*
 * Implements DepartmentRepository by enqueuing one Retrofit call per action and writing each reply
 * into its own ResultLiveData, which the getters return as LiveData. A screen observes a getter,
 * calls the matching method, and then receives a Resource that holds either the body or null data
 * with an error message. The four results are independent, so a finished add, toggle or edit does
 * not change the department list; loadDepartments must be called again to refresh it.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData

import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DepartmentRepositoryImpl(private val apiService: ApiService) : DepartmentRepository {
    private val departments = ResultLiveData<Resource<List<Department>>>()
    private val addResult = ResultLiveData<Resource<StatusResponse>>()
    private val editResult = ResultLiveData<Resource<StatusResponse>>()
    private val toggleResult = ResultLiveData<Resource<StatusResponse>>()

    override fun getDepartments(): LiveData<Resource<List<Department>>> = departments
    override fun getAddResult(): LiveData<Resource<StatusResponse>> = addResult
    override fun getToggleResult(): LiveData<Resource<StatusResponse>> = toggleResult
    override fun getEditResult(): LiveData<Resource<StatusResponse>> = editResult

    /**
     * departmentName is sent as given; nothing here trims it or checks it for emptiness.
     */
    override fun addDepartment(apiKey: String, departmentName: String) {
        apiService.addDepartment(apiKey, departmentName).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // A non-2xx reply yields a null body, which is stored as a Resource whose
                    // getErrorMessage returns the empty-response text.
                    addResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    addResult.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                addResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Sends cekBox to apiService.deleteDepartment and reports the reply through toggleResult,
     * which getToggleResult exposes.
     */
    override fun toggleDepartment(apiKey: String, cekBox: String) {
        apiService.deleteDepartment(apiKey, cekBox).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    toggleResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    toggleResult.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                toggleResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * The order here is departmentNo, apiKey, departmentName, unlike the key-first order of the
     * other methods; apiService.editDepartment takes the arguments in that same order.
     */
    override fun editDepartment(departmentNo: String, apiKey: String, departmentName: String) {
        apiService.editDepartment(departmentNo, apiKey, departmentName).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    editResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    editResult.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Each reply replaces the whole list, and a failure sets data to null, so observers lose the
     * earlier list instead of keeping it.
     */
    override fun loadDepartments(apiKey: String) {
        apiService.getDepartments(apiKey).enqueue(object : Callback<List<Department>> {
            override fun onResponse(call: Call<List<Department>>, response: Response<List<Department>>) {
                try {
                    departments.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    departments.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Department>>, t: Throwable) {
                departments.value = Resource(null, t.localizedMessage)
            }
        })
    }
}
