/*
 * Callable that, when invoked, passes the upload response captured at construction to
 * parent.outer.uploadResult.k.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.UploadImage

class ClaimUploadAction(
        private val parent: UploadRepository.UploadObserver,
        private val response: Resource<UploadImage>) : () -> Unit {
    override fun invoke() {
        parent.outer.uploadResult.k(response)
    }
}
