/*
 * Turns a StatusResponse Resource into feedback inside ScheduleManageActivity. After hiding the
 * loading overlay, it shows a request error taken from errorMessage. When data is present, it
 * instead shows either the server's error text or a non-cancelable success dialog. The success
 * dialog's button is wired through SuccessDialogListener with a ScheduleManageCloseListener, which
 * finishes the activity on close. That listener reaches the activity through the public activity
 * property.
 */
package app.schedule.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.schedule.ScheduleManageActivity

import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import app.network.api.setGone

import kotlinx.android.synthetic.main.activity_schedule_manage.*

/**
 * Observes a status response in ScheduleManageActivity.
 * On success, shows dialog that closes the activity on dismiss.
 */
class ScheduleManageResponseObserver(
    val activity: ScheduleManageActivity
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val response = value as Resource<StatusResponse?>?
        with(activity) {
            loadingRl.setGone()

            when {
                !(response != null && (response.data != null || response.message != null)) -> Unit
                response.errorMessage != null -> {
                    return@with AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(response.errorMessage)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                }

                else -> Unit
            }

            // This plain return leaves onChanged itself, which works because with is inline; a
            // null response, or one holding neither data nor message, stops here.
            if (!(response != null && (response.data != null || response.message != null)) ||
                response.errorMessage != null
            ) {
                return
            }

            // With only message set and data null, nothing further is shown.
            if (response.data != null) {
                // A null error also differs from the empty string, so error = null shows an error
                // dialog with an empty message; only error = "" counts as success.
                if (response.data.error != "") {
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(response.data.error ?: "")
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                } else {
                    return@with AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.success))
                        setMessage(response.data.success ?: "")
                        // Back presses and outside taps do not dismiss this dialog, so the Close
                        // button is the only way out.
                        setCancelable(false)
                        setPositiveButton(
                            getString(R.string.close),
                            SuccessDialogListener(
                                this@with,
                                R.string.success,
                                response.data.success ?: "",
                                ScheduleManageCloseListener(this@ScheduleManageResponseObserver)
                            )
                        )
                    }.create().show()
                }
            }
        }
    }
}
