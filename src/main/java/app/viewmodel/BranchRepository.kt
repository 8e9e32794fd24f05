package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch

interface  BranchRepository{
    fun loadBranches()
    fun branches():LiveData<Resource<List<Branch>>>
}
