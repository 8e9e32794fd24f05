package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

/**
 * A lambda function class that will set the state of a clocking status.
 *
 * @param it the state of the status received from the data source
 */
class PostClockingResult(
    val outer: AttendanceRepository.ClockingObserver,
    val it: Resource<StatusResponse>
) : () -> Unit {
    override fun invoke() {
        outer.outer.submitResult.k(it)
    }
}
