/*
 * Declares the contract for a branch store: streams for the branch list and for the outcomes of
 * update, create and remove requests, a homeData value, and calls that refresh, change, register
 * and delete entries. Each call returns nothing, so callers read its outcome from the LiveData
 * streams, each wrapped in Resource.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse

interface BranchRepository3 {
        val branches: LiveData<Resource<List<Branch>>>
        val updateStatus: LiveData<Resource<StatusResponse>>
        val createStatus: LiveData<Resource<StatusResponse>>
        val removeStatus: LiveData<Resource<StatusResponse>>
        val homeData: HomeData

        fun refresh()
        fun updateCompany(
                name: String,
                address: String,
                branch: String,
                id: String,
                code: String,
                bank: String,
                images: List<String>,
                ids: List<String>
        )

        fun registerBranch(
                name: String,
                address: String,
                introduction: String,
                code: String,
                bank: String,
                images: List<String>,
                ids: List<String>
        )

        fun deleteBranch(id: String)
    }
