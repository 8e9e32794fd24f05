package app.network.api

import androidx.lifecycle.LiveData

import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.StatusResponse

interface DivisionRepository {
    fun getDivisions(): LiveData<Resource<List<Division>>>
    fun getAddResult(): LiveData<Resource<StatusResponse>>
    fun getToggleResult(): LiveData<Resource<StatusResponse>>
    fun getEditResult(): LiveData<Resource<StatusResponse>>

    fun addDivision(apiKey: String, divisionName: String)
    fun toggleDivision(apiKey: String, divisionNo: String, checkBox: String)
    /**
     * Takes no division number, unlike toggleDivision, so the call carries only the key and the
     * new name.
     */
    fun editDivision(apiKey: String, divisionName: String)
    fun loadDivisions(apiKey: String)
}
