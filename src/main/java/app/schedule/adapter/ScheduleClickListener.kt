/*
 * Passes the schedule fixed at construction to the callback whenever its row is clicked.
 */
package app.schedule.adapter

import android.view.View
import co.evnero.bosscompany.data.response.ScheduleResponse

class ScheduleClickListener(
    val listener: (ScheduleResponse?) -> Unit,
    val scheduleResponse: ScheduleResponse
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener(scheduleResponse)
    }
}
