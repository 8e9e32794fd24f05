/*
 * Invoking it sets the captured position list Resource on the outer positionListLive through
 * setValue.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Position

class PositionListPostAction(val owner: PositionListObserver, val value: Resource<List<Position>>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.positionListLive.setValue(value)
    }
}
