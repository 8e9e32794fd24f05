/*
 * Publishes any Resource, whatever its payload type, on the owner's message stream, and does
 * nothing else.
 */
package app.viewmodel

import app.network.api.Resource

internal class MessageUpdateAction(
    private val owner: MessageHolder,
    private val result: Resource<*>
) : () -> kotlin.Unit {
    override fun invoke() = run {
        owner.messageLiveData.setValue(result)
    }
}
