/*
 * Passes a chosen schedule straight to the activity's showSchedule.
 */
package app.lorneto.adapter

import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.module.history.daily.LorneToActivity

class ScheduleSelectedCallback(private val activity: LorneToActivity) : Function1<ScheduleResponse, Unit> {
    override fun invoke(sch: ScheduleResponse) {
        activity.showSchedule(sch)
    }
}
