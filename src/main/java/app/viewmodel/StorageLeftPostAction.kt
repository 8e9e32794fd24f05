/*
 * Invoking it sets the captured StorageLeft Resource on the outer storageLeftLive through
 * setValue.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StorageLeft

class StorageLeftPostAction(val owner: StorageLeftObserver, val value: Resource<StorageLeft>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.storageLeftLive.setValue(value)
    }
}
