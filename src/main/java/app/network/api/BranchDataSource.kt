/*
 * Pairs a key-taking fetchBranches trigger with getBranches, which exposes branch results as
 * LiveData.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Branch

interface BranchDataSource {
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun fetchBranches(apiKey: String)
}
