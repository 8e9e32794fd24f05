/*
 * Posts an absence-data resource to its owner, then calls the owner's reloadAbsences and
 * loadAbsences in that order.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.AbsenceData

internal class SetAbsenceDataAction(
    private val owner: AbsenceRequestViewModel,
    private val resource: Resource<*>
) : () -> Unit {
    override fun invoke() {
        owner.absenceDataResult.postValue(resource as Resource<AbsenceData?>)
        owner.reloadAbsences()
        owner.loadAbsences()
    }
}
