/*
 * Invoking it sets the captured Resource of a StatusResponse list on the outer statusLive through
 * setValue.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

class StatusPostAction(val owner: StatusObserver, val value: Resource<List<StatusResponse>>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.statusLive.setValue(value)
    }
}
