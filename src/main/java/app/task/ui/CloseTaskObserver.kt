/*
 * Handles the result of a close-task request for TaskDetailActivity. It hides the loading overlay
 * and shows an error dialog for a Resource error or a non-empty StatusResponse error. Otherwise it
 * shows a success dialog whose close action finishes the activity through FinishActivityListener.
 */
package app.task.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.showContextButtonDialog
import app.network.api.showSuccessDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.task.TaskDetailActivity

class CloseTaskObserver<T>(val activity: TaskDetailActivity) : Observer<T> {
    override fun onChanged(it: T) {
        it as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        var isOK = true
        val context: Context = activity

        // A result with neither data nor message is dropped without any dialog, and an
        // errorMessage takes precedence over the data.
        if (it?.data == null && it?.message == null) {
            isOK = false
        } else if (it?.errorMessage != null) {
            showContextButtonDialog(context, it!!.errorMessage!!)
            isOK = false
        }

        if (isOK) {
            val data = it?.data as StatusResponse?

            if (data != null) {
                // Any error other than the empty string, null included, is shown (null as empty
                // text) and ends handling here.
                if (data.error != "") {
                    val errorMessage = data.error ?: ""
                    showContextButtonDialog(context, errorMessage)
                    return
                }

                val title = R.string.close_task
                val message = data.success ?: activity.getString(R.string.success)
                val listener = FinishActivityListener(this)

                showSuccessDialog(context, title, message, listener)
            }
        }
    }
}
