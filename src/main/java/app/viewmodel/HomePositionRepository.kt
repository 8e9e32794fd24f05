/*
 * Bridges a position data source to LiveData for the UI. The constructor subscribes with
 * observeForever to four source streams and republishes each result on its own ResultLiveData. Add
 * and update results also call loadPositions, so the list is requested again after each of them.
 * List results copy their size into the shared home data. Command methods read the token from
 * preferences and do nothing when it is null.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.PositionRepository as PositionDataSource
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.StatusResponse

class HomePositionRepository(
        val positionDataSource: PositionDataSource,
        val localStorage: Preferences,
        val homeModel: HomeDataState
) : PositionRepository {
    override val positions: LiveData<Resource<List<Position>>>
        get() = positionListLive
    val positionListLive = ResultLiveData<Resource<List<Position>>>()
    override val updateStatus: LiveData<Resource<StatusResponse>>
        get() = updateStatusLive
    val updateStatusLive = ResultLiveData<Resource<StatusResponse>>()
    override val saveStatus: LiveData<Resource<StatusResponse>>
        get() = saveStatusLive
    val saveStatusLive = ResultLiveData<Resource<StatusResponse>>()
    override val deleteStatus: LiveData<Resource<StatusResponse>>
        get() = removeStatusLive
    val removeStatusLive = ResultLiveData<Resource<StatusResponse>>()

    val token: String?
        get() = localStorage.token

    /**
     * Each observer body catches exceptions and prints them, so a failing update does not
     * propagate out of the LiveData callback.
     */
    init {
        positionDataSource.positions.observeForever {
            try {
                positionListLive.value = it
                val data = it.data
                if (data != null) {
                    // Changes the current HomeData in place without setting a new value, so four
                    // positions give positionDataCount "4". It is skipped when the data or the
                    // home value is null.
                    homeModel.homeLiveData().value?.positionDataCount = data.size.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Add results go to updateStatusLive, exposed as updateStatus, and then reload the
        // position list.
        positionDataSource.addPositionResult.observeForever {
            try {
                updateStatusLive.value = it
                loadPositions()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Update results go to saveStatusLive, exposed as saveStatus, and also reload the list.
        positionDataSource.updatePositionResult.observeForever {
            try {
                saveStatusLive.value = it
                loadPositions()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        positionDataSource.statusResult.observeForever {
            try {
                removeStatusLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Forwards the token and cekBox to setPositionStatus; like the other commands, a null token
     * makes it a no-op.
     */
    override fun deleteItem(cekBox: String) {
        if (token != null) positionDataSource.setPositionStatus(token!!, cekBox)
    }

    override fun addPosition(positionName: String) {
        if (token != null) positionDataSource.addPosition(token!!, positionName)
    }

    override fun updatePosition(positionNo: String, positionName: String) {
        if (token != null) positionDataSource.updatePosition(positionNo, token!!, positionName)
    }

    override fun loadPositions() {
        if (token != null) positionDataSource.loadPositions(token!!)
    }

    /**
     * Returns whatever homeLiveData currently holds, possibly null.
     */
    override val homeData: HomeData?
        get() = homeModel.homeLiveData().value
}
