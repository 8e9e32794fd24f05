/*
 * Handles the result of submitting a budget request. It logs the returned status and hides the
 * loading panel. It then shows a request error or a status error in a dialog, or on success shows
 * the success text and closes the activity.
 */
package app.budget.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.budget.BudgeCreateRequestActivity

class CreateBudgetRequestObserver<T>(private val activity: BudgeCreateRequestActivity) : Observer<T>  {
    override fun onChanged(t: T) {
        // The target type is not nullable, so a null observed value makes this cast throw.
        val u = t as Resource<StatusResponse?>
        com.orhanobut.logger.Logger.e(activity.tag + " statusCreateBudgetRequest() " + activity.gson.toJson(u.data))
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // A result with neither data nor message is ignored once the loading panel is hidden.
        if (u.data != null || u.message != null)
            if (u.errorMessage != null)
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(u.errorMessage!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            else {
                val status = u.data
                if (status != null) {
                    // Only an error equal to the empty string counts as success; any other error
                    // value takes the dialog branch.
                    if (status.error != "")
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.request_error))
                            .setMessage(status.error!!)
                            .setCancelable(true)
                            .setPositiveButton(activity.getString(R.string.close), null)
                            .create()
                            .show()
                    else {
                        Toast.makeText(activity, status.success, Toast.LENGTH_SHORT).show()
                        // The activity closes only on success, while the error dialogs leave it
                        // open for another try.
                        activity.finish()
                    }
                }
            }
    }
}
