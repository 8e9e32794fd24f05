/*
 * Declares the branch contract: load and refresh the branch list, create, update or delete a
 * branch, and read each result from its own LiveData rather than from the call that started it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse

interface  BranchRepository{
    fun loadBranches()
    fun refreshBranches()
    fun getBranches():LiveData<Resource<List<Branch>>>
    fun getHomeData(): HomeData?
    fun createBranch(branchName: String, address: String, phone: String, telephone: String, deviceID: String, lats: List<String>, lngs: List<String>)
    fun updateBranch(branchNo: String, branchName: String, address: String, phone: String, telephone: String, deviceID: String, lats: List<String>, lngs: List<String>)
    fun deleteBranch(branchNo: String)
    /**
     * Create, update and remove report through separate streams, so a listener can tell which
     * operation a status belongs to.
     */
    fun getCreateStatus(): LiveData<Resource<StatusResponse>>
    fun getUpdateStatus(): LiveData<Resource<StatusResponse>>
    fun getRemoveStatus(): LiveData<Resource<StatusResponse>>
}
