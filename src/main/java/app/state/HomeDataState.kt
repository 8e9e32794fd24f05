/*
 * Contract for shared home-screen data exposed as LiveData, plus a trip-data count setter and a
 * flag recording whether trip data was requested.
 */
package app.state

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.HomeData

interface HomeDataState {
    fun setHomeData(homeData: HomeData?)
    fun refreshHomeData()
    fun setTripDataCount(tripDataCount: Int)
    fun homeLiveData(): LiveData<HomeData>

    /** [homeLiveData], under the name most readers call it by. */
    fun getHomeLiveData(): LiveData<HomeData> = homeLiveData()
    fun getTripDataRequested(): Boolean
    fun setTripDataRequested(tripDataRequested: Boolean)
}
