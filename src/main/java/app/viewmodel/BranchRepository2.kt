/*
 * Keeps a LiveData copy of the branch list from locationDataSource and sends create, update and
 * delete requests through branchDataSource. The copy is fed by an observer registered in init, so
 * loadBranches only starts a fetch and the result arrives through that observer. Each request
 * passes the stored token, or an empty string when none is stored. The outcome of each write is
 * read from the matching status getter, for example createBranch then getCreateStatus.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import app.network.api.BranchDataSource
import app.prefs.Preferences
import app.core.ui.ResultLiveData
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse

class BranchRepository2(
    private val locationDataSource: BranchDataSource,
    private val localStorage: Preferences,
    private val branchDataSource: app.network.api.BranchRepository,
    private val homeModel: HomeDataState
) : BranchRepository
{
    private val branches = ResultLiveData<Resource<List<Branch>>>()

    init
    {
        // observeForever takes no lifecycle owner, and nothing here removes the observer.
        locationDataSource.getBranches().observeForever {
            // Any exception from the assignment is printed, and that update is dropped.
            try
            {
                branches.value = it
            }catch (e: Exception) { e.printStackTrace() }
        }
    }

    // Returns the same object as branches, typed as plain LiveData.
    override fun getBranches() = branches as LiveData<Resource<List<Branch>>>

    override fun loadBranches()
    {
        locationDataSource.fetchBranches(localStorage.token ?: "")
    }

    override fun refreshBranches() = loadBranches()

    // Returns the current value only, which is null until homeModel has posted home data.
    override fun getHomeData(): HomeData? = homeModel.homeLiveData().value

    override fun createBranch(branchName: String, address: String, phone: String, telephone: String, deviceID: String, lats: List<String>, lngs: List<String>) =
        branchDataSource.addBranch(localStorage.token ?: "", branchName, address, phone, telephone, deviceID, lats, lngs)

    override fun updateBranch(branchNo: String, branchName: String, address: String, phone: String, telephone: String, deviceID: String, lats: List<String>, lngs: List<String>) =
        branchDataSource.updateBranch(branchNo, localStorage.token ?: "", branchName, address, phone, telephone, deviceID, localStorage.company?.companyID ?: "", lats, lngs)

    // Deletion goes through updateCheckBox, and its result is read back through getRemoveStatus.
    override fun deleteBranch(branchNo: String) = branchDataSource.updateCheckBox(localStorage.token ?: "", branchNo)

    override fun getCreateStatus(): LiveData<Resource<StatusResponse>> = branchDataSource.getAddBranchStatus()

    override fun getUpdateStatus(): LiveData<Resource<StatusResponse>> = branchDataSource.getUpdateBranchStatus()

    override fun getRemoveStatus(): LiveData<Resource<StatusResponse>> = branchDataSource.getCheckBoxStatus()
}
