/*
 * A zero-argument action that publishes the response to the parent's statusResult through k.
 */
package app.viewmodel

import app.network.api.Resource
import kotlin.jvm.internal.Lambda

internal class PostStatusAction(private val owner: StatusRepository.StatusCallback, private val response: Resource<*>): Lambda<Unit>(0), () -> Unit
{
    override fun invoke() {
        owner.parent.statusResult.k(response)
    }
}
