/*
 * Passes a leave status to the repository, then loads and reloads by the current id only when
 * neither the Resource nor its StatusResponse carries an error.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

class PostStatusAndRefresh(
    val outer: LeaveRepository.LeaveObserver,
    val it: Resource<StatusResponse>
) : () -> Unit {
    override fun invoke() {
        outer.repository.leaveStatus.k(it)
        if (it.error != null) return
        // Null data also returns here, since null differs from "".
        if (it.data?.error != "") return
        outer.loader.load(outer.repository.getCurrentId(), outer.repository.getCurrentKey())
        outer.loader.reload(outer.repository.getCurrentId())
    }
}
