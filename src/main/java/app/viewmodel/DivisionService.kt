/*
 * Declares a division screen's contract: a division list and separate create, update and delete
 * results, each a LiveData that may hold null, plus actions and a synchronous nullable homeData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse

interface DivisionService {
    val divisions: LiveData<Resource<List<Division>>?>
    val createResult: LiveData<Resource<StatusResponse>?>
    fun updateDivision(division: String, name: String)

    val updateResult: LiveData<Resource<StatusResponse>?>
    fun postDivision(division: String)

    val deleteResult: LiveData<Resource<StatusResponse>?>
    fun clearResults()
    /**
     * Takes a companyId, not a division value.
     */
    fun selectDivision(companyId: String)

    val homeData: HomeData?
}
