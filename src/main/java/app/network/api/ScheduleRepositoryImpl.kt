/*
 * Turns schedule-related ApiService calls into observable results, following the same pattern as
 * the account repository. Each trigger queues one asynchronous Retrofit call and writes into a
 * private ResultLiveData that a paired getter returns. The pairs are getSchedules/fetchSchedules,
 * getUpdateResult/updateSchedule, getCreateResult/createSchedule and
 * getChangeResult/changePassword. Every argument is a nullable String passed through unchanged. A
 * body becomes Resource(body); a thrown exception or a failed call becomes Resource(null,
 * message).
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScheduleRepositoryImpl(
    private val apiService: ApiService
) : ScheduleRepository {

    private val schedulesResult = ResultLiveData<Resource<List<ScheduleResponse>>>()
    /**
     * Returns the same holder on every call. It carries only the outcome of the most recent
     * fetchSchedules response.
     */
    override fun getSchedules(): LiveData<Resource<List<ScheduleResponse>>> = schedulesResult

    /**
     * filter is forwarded as given, null included. Two fetches started before either responds
     * write to the same holder, and whichever response arrives last wins.
     */
    override fun fetchSchedules(filter: String?) {
        apiService.getSchedules(filter).enqueue(object :
            Callback<List<ScheduleResponse>> {
            override fun onResponse(
                call: Call<List<ScheduleResponse>>,
                response: Response<List<ScheduleResponse>>
            ) {
                try {
                    // A non-2xx status makes body() null, so observers receive a Resource built
                    // from null with no message instead of a list.
                    schedulesResult.value = Resource(response.body())
                } catch(ex: Exception) {
                    ex.printStackTrace()
                    schedulesResult.value = Resource(null, ex.localizedMessage)
                }
            }

            // Covers transport errors and bodies that cannot be converted into a ScheduleResponse
            // list. Only the localized message is kept.
            override fun onFailure(call: Call<List<ScheduleResponse>>, t: Throwable) {
                schedulesResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /* ********************************************************************************************
     * Update Schedule
     * ********************************************************************************************/
    private val updateResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * The inferred return type is the concrete ResultLiveData, not the plain LiveData that the
     * other getters declare.
     */
    override fun getUpdateResult() = updateResult

    /**
     * Forwards fourteen nullable Strings to editSchedule in this order, with token first. Since
     * every parameter has the same type, a transposed argument still compiles, so the order must
     * match the ApiService declaration.
     */
    override fun updateSchedule(
        token: String?,
        id_con: String?,
        fid_per: String?,
        con_nme: String?,
        fdate_str: String?,
        ftime_str: String?,
        ftime_end: String?,
        rst_cde: String?,
        prj_nme: String?,
        tsk_str: String?,
        tsk_end: String?,
        con_lat: String?,
        con_lng: String?,
        con_loc: String?
    ) {
        apiService.editSchedule(
            token,
            id_con,
            fid_per,
            con_nme,
            fdate_str,
            ftime_str,
            ftime_end,
            rst_cde,
            prj_nme,
            tsk_str,
            tsk_end,
            con_lat,
            con_lng,
            con_loc
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // The StatusResponse body is published as is. An HTTP error yields a null body
                    // and therefore a Resource without data or message.
                    updateResult.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    updateResult.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                updateResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /* ********************************************************************************************
     * Create a Schedule
     * ********************************************************************************************/
    private val createResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Returns createResult, which createSchedule fills.
     */
    override fun getCreateResult(): LiveData<Resource<StatusResponse>> {
        return createResult
    }
    /**
     * Forwards thirteen nullable Strings to ApiService.createSchedule in order. Null values pass
     * straight through, so any required-field check must happen before this call.
     */
    override fun createSchedule(
        token: String?,
        cre_by: String?,
        dte_start: String?,
        tme_start: String?,
        dte_end: String?,
        tme_end: String?,
        rst_name: String?,
        prg_name: String?,
        notes: String?,
        repeat: String?,
        latitude: String?,
        longitude: String?,
        location: String?
    ) {
        apiService.createSchedule(
            token,
            cre_by,
            dte_start,
            tme_start,
            dte_end,
            tme_end,
            rst_name,
            prg_name,
            notes,
            repeat,
            latitude,
            longitude,
            location
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // A successful reply replaces whatever the previous create left in the holder.
                    createResult.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    createResult.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /* ********************************************************************************************
     * Delete a Schedule
     * ********************************************************************************************/
    private val changeResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Returns changeResult, the holder that changePassword below fills.
     */
    override fun getChangeResult(): LiveData<Resource<StatusResponse>> {
        return changeResult
    }
    /**
     * Calls deleteSchedule with the token and book_id and publishes the StatusResponse on
     * changeResult. Both arguments may be null and are forwarded unchanged.
     */
    override fun changePassword(token: String?, book_id: String?) {
        apiService.deleteSchedule(token, book_id).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    changeResult.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    changeResult.value = Resource(null, ex.localizedMessage)
                }
            }

            // A failed delete stores Resource(null, message), which replaces any earlier result in
            // changeResult.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                changeResult.value = Resource(null, t.localizedMessage)
            }

        })
    }
}
