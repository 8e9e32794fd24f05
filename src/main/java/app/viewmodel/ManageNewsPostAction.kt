/*
 * Invoking it sets the captured ManageNewsResponse Resource on the outer manageNewsLive through
 * setValue, with no other effect.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.ManageNewsResponse

class ManageNewsPostAction(val owner: ManageNewsObserver, val value: Resource<ManageNewsResponse>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.manageNewsLive.setValue(value)
    }
}
