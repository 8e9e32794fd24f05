package app.state

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.HomeData

class HomeDataStateImpl : HomeDataState {
    private val homeLiveData = ResultLiveData<HomeData>()
    /**
     * Plain flag, not observable. It changes only through setTripDataRequested.
     */
    private var tripDataRequested = false

    override fun setHomeData(homeData: HomeData?) {
        homeLiveData.value = homeData
    }

    // Re-emits the current value so observers are notified again.
    override fun refreshHomeData() {
        homeLiveData.value = homeLiveData.value
    }

    override fun setTripDataCount(tripDataCount: Int) {
        // setHomeData must have stored a non-null value first, or the !! throws.
        val value = homeLiveData.value!!
        // The count is stored as text, so 3 becomes "3".
        value.tripDataCount = tripDataCount.toString()
        // The object was changed in place. Re-emitting it lets observers see the change.
        homeLiveData.value = value
    }

    override fun homeLiveData(): LiveData<HomeData> {
        return homeLiveData
    }

    override fun getTripDataRequested(): Boolean {
        return tripDataRequested
    }

    override fun setTripDataRequested(tripDataRequested: Boolean) {
        this.tripDataRequested = tripDataRequested
    }
}
