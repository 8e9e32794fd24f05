/*
 * Handles the result of a status save for ChangeStatusDialog. On every emission it first hides the
 * dialog's loading overlay. It shows an error alert for a request error message or for a non-empty
 * error in the response body; otherwise it notifies the callback and dismisses the dialog. A null
 * emission only hides the overlay.
 */
package crm.leadstatus

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse

class ChangeStatusObserver<T>(private val b : ChangeStatusDialog) : Observer<T>{
    override fun onChanged(t: T) {
        // Unchecked cast: whatever T is, the value is treated as a Resource of StatusResponse.
        val resource = t as Resource<StatusResponse>?

        with(b){
            loadingRl.visibility = View.GONE
        }

        resource?.let {
            if (resource.errorMessage != null){
                val message = resource.errorMessage!!
                AlertDialog.Builder(b.requireContext()).apply {
                    setTitle(b.requireContext().getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setPositiveButton(b.getString(R.string.close),null)
                }.show()
            }else{
                // Without a request error, data must be non-null or the !! throws; an empty error
                // string counts as success.
                if (it.data!!.error != null && it.data!!.error != ""){
                    val errorText = it.data!!.error!!
                    AlertDialog.Builder(b.requireContext()).apply {
                        setTitle(b.requireContext().getString(R.string.request_error))
                        setMessage(errorText)
                        setCancelable(true)
                        setPositiveButton(b.getString(R.string.close),null)
                    }.show()
                }else{
                    b.callback?.onStatusChanged()
                    b.changeStatusDialog.dismiss()
                }

            }
        }

    }


}
