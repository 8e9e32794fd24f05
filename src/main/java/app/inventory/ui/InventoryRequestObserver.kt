/*
 * Handles a StatusResponse result on InventoryActivity. It hides the loading overlay, then shows a
 * dialog for an errorMessage on the Resource or for a non-empty error in the response body.
 * Otherwise it toasts the success text and reloads the list through saveCredentials with "1", as
 * pull-to-refresh does.
 */
package app.inventory.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.inventory.InventoryActivity

class InventoryRequestObserver<T>(
    private val activity: InventoryActivity
): Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<StatusResponse>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if(response != null) {
            if (response.errorMessage != null) {
                val errorMessage = response.errorMessage ?: ""
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMessage)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create().show()
            } else {
                // data is force-unwrapped, so a Resource with neither errorMessage nor data throws
                // here. error is cast to String, so a null error also throws rather than counting
                // as success.
                val result = response.data!!
                if (result.error as String != "") {
                    val errorMessage = result.error ?: ""
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(errorMessage)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create().show()
                } else {
                    Toast.makeText(activity, result.success, Toast.LENGTH_SHORT).show()
                    activity.viewModel.saveCredentials(activity.apiKey, "1")
                }
            }
        }
    }
}
