package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.StatusResponse

/**
 * Position repository interface
 *
 * Defines contract for position management data operations.
 */
interface PositionRepository {
    /**
     * Refreshes the position list
     */
    fun loadPositions()

    /**
     * Updates a position
     * @param positionId Position ID
     * @param positionTitle New position title
     */
    fun updatePosition(positionId: String, positionTitle: String)

    /**
     * Deletes a position
     * @param positionId Position ID
     */
    fun deleteItem(positionId: String)

    /**
     * The result has no return value; it has to be read from the LiveData properties.
     */
    fun addPosition(positionName: String)

    /**
     * Current position list LiveData
     */
    val positions: LiveData<Resource<List<Position>>>
    /**
     * Separate status streams let observers tell delete, update and save results apart.
     */
    val deleteStatus: LiveData<Resource<StatusResponse>>
    val updateStatus: LiveData<Resource<StatusResponse>>
    val saveStatus: LiveData<Resource<StatusResponse>>
    /**
     * Current home data state from state provider
     */
    val homeData: HomeData?
}
