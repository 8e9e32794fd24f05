/*
 * When invoked, writes value into the outer storageResult holder, replacing its contents.
 */
package app.viewmodel

import app.network.api.Resource

class PostStorageAction(
    val parent: StorageParent,
    val value: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.outer.storageResult.value = value
    }
}
