/*
 * Run by AuthenticationViewModel's profile-status observer, copying that status, null included,
 * into deleteStatusLiveData.
 */
package app.viewmodel

import app.network.api.Resource

import co.evnero.bosscompany.data.response.StatusResponse

class PostBLoginAction(private val owner: AuthenticationViewModel, private val resource: Resource<StatusResponse>?) : () -> Unit {
    override fun invoke() {
        owner.deleteStatusLiveData.value = resource
    }
}
