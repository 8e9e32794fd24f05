/*
 * Declares a branch contract in two halves: four getters handing out LiveData of Resource-wrapped
 * results, and four Unit-returning operations that start requests. Each operation reports only
 * through its matching getter, as in the implementation where fetchBranches fills getBranches and
 * updateCheckBox fills getCheckBoxStatus.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.StatusResponse

interface BranchRepository {
    fun getCheckBoxStatus(): LiveData<Resource<StatusResponse>>
    fun getUpdateBranchStatus(): LiveData<Resource<StatusResponse>>
    fun getAddBranchStatus(): LiveData<Resource<StatusResponse>>
    fun getBranches(): LiveData<Resource<List<Branch>>>

    fun updateCheckBox(apiKey: String, cekBox: String)
    fun updateBranch(
        branchNo: String, apiKey: String, branchName: String, address: String, phone: String,
        telephone: String, deviceID: String, companyID: String, lats: List<String>, lngs: List<String>
    )

    fun addBranch(
        apiKey: String, branchName: String, address: String, phone: String,
        telephone: String, deviceID: String, lats: List<String>, lngs: List<String>
    )
    fun fetchBranches(apiKey: String)
}
