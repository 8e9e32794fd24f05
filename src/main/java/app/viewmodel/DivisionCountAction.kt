/*
 * Invoking it publishes the captured division list Resource to the outer divisionCountLive, then
 * copies the list size into the shared home data held by homeModel.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.HomeData

class DivisionCountAction(val owner: DivisionListObserver, val value: Resource<List<Division>>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.divisionCountLive.setValue(value)
        // A null or empty list leaves home data untouched; three divisions set divisionDataCount
        // to "3".
        if (value.data != null && value.data!!.isNotEmpty()) {
            val homeData: HomeData? = owner.outer.homeModel.homeLiveData.value
            if (homeData != null) {
                homeData.divisionDataCount = value.data!!.size.toString()
            }
            // Assigned back even when the live value was null, in which case homeData becomes
            // null.
            owner.outer.homeModel.homeData = homeData
        }
    }
}
