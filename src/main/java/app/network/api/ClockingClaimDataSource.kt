/*
 * Declares a data source in which updateRaldaRia and createRaldaRia take an API key plus request
 * fields, and two fetch methods take only the key. Four getters expose branches, clocking
 * requests, upload results and claim status as LiveData of Resource.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.RaldaRiaList
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.UploadImage

interface ClockingClaimDataSource {
    fun updateRaldaRia(apiKey: String, raldaRiaNo: String)
    /**
     * Date and time go as separate strings; no format is fixed here.
     */
    fun createRaldaRia(apiKey: String, employeeNo: String, clockingDate: String, clockingTime: String)
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun fetchBranches(apiKey: String)
    fun getClockingRequests(): LiveData<Resource<RaldaRiaList>>
    fun getUploadImageResult(): LiveData<Resource<UploadImage>>
    fun getClaimStatus(): LiveData<Resource<StatusResponse>>
    fun fetchClockingRequests(apiKey: String)

}
