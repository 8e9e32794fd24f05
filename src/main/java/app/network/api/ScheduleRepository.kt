/*
 * Declares the work-schedule calls. Each is paired with a getter for a LiveData of Resource that
 * carries its outcome: list, update, create and delete. Every parameter is a nullable String, so
 * flags such as hasBreakTime and isOvertime are passed as text.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.data.response.StatusResponse

/** The server calls of the work schedules; each outcome is published into its own LiveData. */
interface ScheduleRepository {
    fun getSchedules(): LiveData<Resource<List<ScheduleResponse>>>

    /**
     * filter may be null, and this is the only call here that takes no token.
     */
    fun fetchSchedules(filter: String?)

    fun getUpdateResult(): LiveData<Resource<StatusResponse>>

    /**
     * Takes the same fields as createSchedule, with scheduleNo added after the token.
     */
    fun updateSchedule(
        token: String?, scheduleNo: String?, scheduleName: String?, checkIn: String?, checkOut: String?,
        hasBreakTime: String?, breakTimeMinute: String?, breakOut: String?, breakIn: String?, isOvertime: String?,
        directlyOvertime: String?, overtimeIn: String?, overtimeOut: String?, overtimeMinute: String?
    )

    fun getCreateResult(): LiveData<Resource<StatusResponse>>

    fun createSchedule(
        token: String?, scheduleName: String?, checkIn: String?, checkOut: String?, hasBreakTime: String?,
        breakTimeMinute: String?, breakOut: String?, breakIn: String?, isOvertime: String?, directlyOvertime: String?,
        overtimeIn: String?, overtimeOut: String?, overtimeMinute: String?
    )

    /**
     * This is the result stream for changePassword below.
     */
    fun getChangeResult(): LiveData<Resource<StatusResponse>>

    /** Deletes the schedule [scheduleNo]. */
    fun changePassword(token: String?, scheduleNo: String?)
}
