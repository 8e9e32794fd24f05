/*
 * A zero-argument action that publishes the response through the parent's liveData with k, then
 * clears the parent.
 */
package app.viewmodel

import app.network.api.Resource
import kotlin.jvm.internal.Lambda

internal class ClearAndPublishAction(private val owner: FileListRepository.FileListCallback, private val response: Resource<*>): Lambda<Unit>(0), () -> Unit
{
    override fun invoke() {
        owner.parent.liveData.k(response)
        owner.parent.clear()
    }
}
