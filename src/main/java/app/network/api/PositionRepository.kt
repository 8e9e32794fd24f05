/*
 * Declares the position operations callers can start, with one read-only LiveData per operation
 * through which its Resource outcome is later observed.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.StatusResponse

interface PositionRepository {
    val positions: LiveData<Resource<List<Position>>>

    val addPositionResult: LiveData<Resource<StatusResponse>>
    val statusResult: LiveData<Resource<StatusResponse>>
    val updatePositionResult: LiveData<Resource<StatusResponse>>

    fun addPosition(apiKey: String, positionName: String)
    fun updatePosition(positionNo: String, apiKey: String, positionName: String)
    fun loadPositions(apiKey: String)
    fun setPositionStatus(apiKey: String, cekBox: String)
}
