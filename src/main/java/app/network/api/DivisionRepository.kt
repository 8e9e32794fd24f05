/*
 * Declares the division screen's operations: three actions and a loader, each feeding its own
 * Resource LiveData. The list is exposed as a property and the action results through getters.
 */
package app.network.api

import androidx.lifecycle.LiveData

import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.StatusResponse

interface DivisionRepository {
    val divisions: LiveData<Resource<List<Division>>>
    fun getAddResult(): LiveData<Resource<StatusResponse>>
    fun getToggleResult(): LiveData<Resource<StatusResponse>>
    fun getEditResult(): LiveData<Resource<StatusResponse>>

    fun addDivision(apiKey: String, divisionName: String)
    fun toggleDivision(apiKey: String, cekBox: String)
    fun editDivision(divisionNo: String, apiKey: String, divisionName: String)
    fun loadDivisions(apiKey: String)
}
