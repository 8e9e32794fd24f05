/*
 * Handles the result of a task update for TaskProgressActivity. Failures and server errors open an
 * error dialog. Success clears taskPosition, closes the activity and toasts the server's success
 * text.
 */
package app.task.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.task.TaskProgressActivity

class TaskUpdateObserver<T>(private val activity: TaskProgressActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<StatusResponse>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (response == null || !activity.safeObserve(response)) {
            response?.errorMessage?.let {
                activity.showErrorDialog(it)
            }
        } else if (response.data != null) {
            val statusResponse = response.data
            if (statusResponse.error != "") {
                activity.showErrorDialog(statusResponse.error!!)
            } else {
                activity.taskPosition = ""
                activity.finish()
                Toast.makeText(activity, statusResponse.success, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
