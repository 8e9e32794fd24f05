package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import app.network.api.BranchDataSource
import app.prefs.Preferences
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch

class BranchRepository2(private val locationDataSource: BranchDataSource, private val localStorage: Preferences) : BranchRepository
{
    private val branches = ResultLiveData<Resource<List<Branch>>>()

    init
    {
        locationDataSource.getBranches().f {
            // Exceptions while handling a response are printed and swallowed rather than rethrown
            // into the data source.
            try
            {
                branches.k(it)
            }catch (e: Exception) { e.printStackTrace() }
        }
    }

    // Exposes the holder only as read-only LiveData.
    override fun getBranches() = branches as LiveData<Resource<List<Branch>>>

    override fun loadBranches()
    {
        // With no stored token an empty string is sent instead of failing.
        locationDataSource.loadBranches(localStorage.getToken() ?: "")
    }
}
