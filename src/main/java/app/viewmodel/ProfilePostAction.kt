/*
 * Invoking it sets the captured Profile Resource on the outer profileLive through setValue.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Profile

class ProfilePostAction(val owner: ProfileObserver, val value: Resource<Profile>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.profileLive.setValue(value)
    }
}
