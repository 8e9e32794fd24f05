/*
 * Forwards schedule requests to the network-level ScheduleRepository, adding the token read from
 * Preferences at each call, and republishes the data source's results on its own four streams. The
 * constructor subscribes once to the data source. After that, every delete, create or update
 * result is copied out and then triggers a fresh fetch, whose list reaches getSchedules(). Home
 * data comes from HomeDataState's current value, not from a request.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.data.response.StatusResponse

/**
 * Sends each schedule request with the stored token and relays the data source's results; a
 * schedule added, changed or deleted reloads the list.
 */
class ScheduleRepositoryImpl(
    private val dataSource: app.network.api.ScheduleRepository,
    private val localStorage: Preferences,
    private val homeModel: HomeDataState
) : ScheduleRepository {
    private val schedules = ResultLiveData<Resource<List<ScheduleResponse>>>()
    private val deleteResult = ResultLiveData<Resource<StatusResponse>>()
    private val createResult = ResultLiveData<Resource<StatusResponse>>()
    private val updateResult = ResultLiveData<Resource<StatusResponse>>()

    init {
        // observeForever is bound to no lifecycle, so these relays keep running as long as the
        // data source emits, whatever screen is open.
        dataSource.getSchedules().observeForever { schedules.value = it }
        listOf(
            dataSource.getChangeResult() to deleteResult,
            dataSource.getCreateResult() to createResult,
            dataSource.getUpdateResult() to updateResult
        ).forEach { (source, target) ->
            source.observeForever {
                // The result is published before the reload starts, so a screen sees the outcome
                // first. An error result reloads too, because nothing here checks it. A source
                // that already holds a value when observed delivers it at once, so construction
                // itself can fire a reload.
                target.value = it
                getSchedulesService()
            }
        }
    }

    override fun getSchedules(): LiveData<Resource<List<ScheduleResponse>>> = schedules
    override fun getSummary(): LiveData<Resource<StatusResponse>> = deleteResult
    override fun getUpcomingSchedules(): LiveData<Resource<StatusResponse>> = createResult
    override fun getPastSchedules(): LiveData<Resource<StatusResponse>> = updateResult

    /**
     * Returns null until HomeDataState's LiveData holds a value; no request is made.
     */
    override fun getCompanyDataOffline(): HomeData? = homeModel.getHomeLiveData().value

    override fun getSchedulesService() = dataSource.fetchSchedules(localStorage.token)

    /**
     * Deleting goes through the data source's changePassword with the token, and deleteResult is
     * fed from getChangeResult in init.
     */
    override fun deleteSchedule(scheduleNo: String?) = dataSource.changePassword(localStorage.token, scheduleNo)

    override fun addSchedule(
        scheduleName: String?, checkIn: String?, checkOut: String?, hasBreakTime: String?, breakTimeMinute: String?,
        breakOut: String?, breakIn: String?, isOvertime: String?, directlyOvertime: String?, overtimeIn: String?,
        overtimeOut: String?, overtimeMinute: String?
    ) = dataSource.createSchedule(
        localStorage.token, scheduleName, checkIn, checkOut, hasBreakTime, breakTimeMinute, breakOut, breakIn,
        isOvertime, directlyOvertime, overtimeIn, overtimeOut, overtimeMinute
    )

    /**
     * Arguments pass through in the same order, with the token put before scheduleNo. addSchedule
     * does the same without scheduleNo.
     */
    override fun editSchedule(
        scheduleNo: String?, scheduleName: String?, checkIn: String?, checkOut: String?, hasBreakTime: String?,
        breakTimeMinute: String?, breakOut: String?, breakIn: String?, isOvertime: String?, directlyOvertime: String?,
        overtimeIn: String?, overtimeOut: String?, overtimeMinute: String?
    ) = dataSource.updateSchedule(
        localStorage.token, scheduleNo, scheduleName, checkIn, checkOut, hasBreakTime, breakTimeMinute, breakOut,
        breakIn, isOvertime, directlyOvertime, overtimeIn, overtimeOut, overtimeMinute
    )
}
