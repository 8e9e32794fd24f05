/*
 * When run, sets scheduleResult to the resource, then calls refreshAttendance on the same view
 * model.
 */
package app.viewmodel

import app.network.api.Resource

class PostDResultAction(private val owner: AttendanceViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.scheduleResult.value = resource
        owner.refreshAttendance()
    }
}
