/*
 * When invoked, writes value into the outer homeDataResult holder, replacing its contents.
 */
package app.viewmodel

import app.network.api.Resource

class PostHomeDataAction2(
    val parent: HomeDataParent,
    val value: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.outer.homeDataResult.value = value
    }
}
