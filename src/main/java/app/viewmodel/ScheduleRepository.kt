/*
 * Declares the schedule screens' calls for loading, adding, editing and deleting work schedules.
 * Each call returns nothing, and results are read from four LiveData getters, while home data is
 * read synchronously.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.data.response.StatusResponse

/** The work schedules the schedule screens list, create, edit and delete, with the stored token. */
interface ScheduleRepository {
    fun getSchedules(): LiveData<Resource<List<ScheduleResponse>>>

    /** The outcome of deleteSchedule. */
    fun getSummary(): LiveData<Resource<StatusResponse>>

    /** The outcome of addSchedule. */
    fun getUpcomingSchedules(): LiveData<Resource<StatusResponse>>

    /** The outcome of editSchedule. */
    fun getPastSchedules(): LiveData<Resource<StatusResponse>>

    /**
     * Nullable: callers get null when no home data is held, and getSavedHomeData defaults to this.
     */
    fun getCompanyDataOffline(): HomeData?

    fun getSavedHomeData(): HomeData? = getCompanyDataOffline()

    fun getSchedulesService()

    /**
     * Defaults to getSchedulesService, so an implementing class changes both by overriding that
     * one method.
     */
    fun loadSchedules() = getSchedulesService()

    fun deleteSchedule(scheduleNo: String?)

    /**
     * Every argument is a nullable String, times and counts included, so the types enforce no
     * format or presence. editSchedule takes the same values after scheduleNo.
     */
    fun addSchedule(
        scheduleName: String?, checkIn: String?, checkOut: String?, hasBreakTime: String?, breakTimeMinute: String?,
        breakOut: String?, breakIn: String?, isOvertime: String?, directlyOvertime: String?, overtimeIn: String?,
        overtimeOut: String?, overtimeMinute: String?
    )

    fun editSchedule(
        scheduleNo: String?, scheduleName: String?, checkIn: String?, checkOut: String?, hasBreakTime: String?,
        breakTimeMinute: String?, breakOut: String?, breakIn: String?, isOvertime: String?, directlyOvertime: String?,
        overtimeIn: String?, overtimeOut: String?, overtimeMinute: String?
    )
}
