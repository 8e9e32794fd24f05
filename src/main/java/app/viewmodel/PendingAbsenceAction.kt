/*
 * Applies an absence-list response: it publishes the response to the repository's absence holder
 * and, only when the response carries no error, writes the pending-request count into the home
 * data.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.AbsenceList
import co.evnero.bosscompany.data.response.HomeData

class PendingAbsenceAction(
    private val parent: AbsenceRepositoryImpl,
    private val response: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.absenceList.value = response
        if (response.getError() == null) {
            // The count is the pending list's size as text, so three pending entries give "3".
            var res = parent.homeModel.getHomeData().value
            if (res != null) {
                (res as HomeData).setPendingAbsenceRequestCount((response.data as AbsenceList?)?.getPending()?.size.toString())
            }
            parent.homeModel.setHomeData(res)
        }
    }
}
