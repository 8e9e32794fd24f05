package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps its own branch LiveData, separate from RaldaRiaDataSourceImpl's. A fetch here
 * reaches only observers of this instance.
 */
class BranchDataSourceImpl(private val apiService: ApiService) : BranchDataSource {

    private val branchListLiveData =
        ResultLiveData<Resource<List<Branch>>>()

    override fun getBranches(): LiveData<Resource<List<Branch>>> {
        return branchListLiveData
    }

    override fun fetchBranches(apiKey: String) {
        apiService.getBranches(apiKey).enqueue(object : Callback<List<Branch>>{
            override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
                branchListLiveData.value = Resource(null, t.localizedMessage)
            }

            override fun onResponse(
                call: Call<List<Branch>>,
                response: Response<List<Branch>>
            ) {
                // Same handling as RaldaRiaDataSourceImpl, without logging. A non-2xx
                // response yields a Resource with null data and a null error.
                try {
                    branchListLiveData.value = Resource(response.body())
                }catch (e: Exception){
                    e.printStackTrace()
                    branchListLiveData.value = Resource(null, e.localizedMessage)
                }
            }
        })
    }

}
