/*
 * Sends the schedule of the response bound to a row to the given listener when the row is tapped.
 */
package app.lorneto.adapter

import android.view.View
import co.evnero.bosscompany.data.response.LorneToResponse
import co.evnero.bosscompany.data.response.ScheduleResponse

class ScheduleClickListener(
    private val listener: Function1<ScheduleResponse, Unit>,
    private val response: LorneToResponse
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the first schedule is passed on. A null list or a null first entry makes the tap do
        // nothing.
        response.schedule?.get(0)?.let { listener.invoke(it) }
    }
}
