/*
 * Handles a schedule list Resource arriving at ScheduleActivity by first hiding the loading
 * overlay. If errorMessage is set, it shows an error dialog. Otherwise it replaces the activity's
 * schedules and filteredSchedules with the received list. After a successful update it also
 * completes a pending CREATE_SCHEDULE favorites shortcut, either by clicking the add button or by
 * showing a no-permission toast.
 */
package app.schedule.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.schedule.ScheduleActivity

import app.network.api.Resource
import app.network.api.setGone
import app.network.api.showToast

import kotlinx.android.synthetic.main.activity_schedule.*

/**
 * Observes the schedule list response.
 */
class ScheduleListObserver(
    private val activity: ScheduleActivity
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val response = (value as Resource<List<ScheduleResponse>?>?)
        with(activity) {
            loadingRl.setGone()

            when {
                // A null response, or one holding neither data nor message, falls through here,
                // and the list update below is skipped as well.
                !(response != null && (response.data != null || response.message != null)) -> Unit
                response.errorMessage != null -> {
                    // return@with leaves the with block, so the list stays untouched after an
                    // error.
                    return@with AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(response.errorMessage)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                }

                else -> Unit
            }

            if (response != null &&
                (response.data != null || response.message != null) &&
                response.errorMessage == null
            ) {
                schedules.clear()
                // With message set but data null, both lists become empty; for example, message
                // "ok" with data null gives zero items. filteredSchedules takes the response list
                // itself, while schedules gets its elements added.
                filteredSchedules = response.data ?: listOf()
                schedules.addAll(response.data ?: listOf())
                updateEmptyView()

                if (favoritesFeature == FavoritesFeature.CREATE_SCHEDULE) {
                    // Cleared before acting, so the shortcut runs only once.
                    favoritesFeature = null

                    if (rolePermission.canInsert) {
                        addScheduleFab.performClick()
                    } else {
                        showToast(R.string.you_have_no_permission_to_perform_this_action)
                    }
                }
            }
        }
    }
}
