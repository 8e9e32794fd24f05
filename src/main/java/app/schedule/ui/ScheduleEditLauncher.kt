/*
 * Works as a plain function that takes the tapped list item and opens ScheduleManageActivity with
 * that schedule, serialized to JSON by Gson, under the extra key ScheduleData.
 */
package app.schedule.ui

import android.content.Intent

import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.module.schedule.ScheduleActivity
import co.evnero.bosscompany.module.schedule.ScheduleManageActivity

import com.google.gson.Gson

/**
 * Opens ScheduleManageActivity with the tapped schedule data.
 */
class ScheduleEditLauncher(
    private val activity: ScheduleActivity
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        with(activity) {
            // This unchecked cast throws if the item is null or is not a ScheduleResponse.
            val data = (p1 as ScheduleResponse)
            startActivity(
                Intent(this, ScheduleManageActivity::class.java)
                    .putExtra("ScheduleData", Gson().toJson(data))
            )
        }
    }
}
