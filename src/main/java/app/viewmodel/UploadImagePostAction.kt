/*
 * Invoking it sets the captured UploadImage Resource on the outer uploadImageLive through
 * setValue.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.UploadImage

class UploadImagePostAction(val owner: UploadImageObserver, val value: Resource<UploadImage>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.uploadImageLive.setValue(value)
    }
}
