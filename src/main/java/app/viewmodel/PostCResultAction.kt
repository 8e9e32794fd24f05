/*
 * When run, sets attendanceResult to the resource, then calls refreshAttendance on the same view
 * model.
 */
package app.viewmodel

import app.network.api.Resource

class PostCResultAction(private val owner: AttendanceViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.attendanceResult.value = resource
        owner.refreshAttendance()
    }
}
