package clocking.request.view

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.clockingrequest.RaldaRiaDetailActivity

/** The answer to an approve, reject or delete: the screen closes when it went through. */
class RaldaRiaObserver(private val activity: RaldaRiaDetailActivity) : Observer<Resource<StatusResponse>> {
    override fun onChanged(response: Resource<StatusResponse>?) {
        val message = response?.errorMessage ?: response?.data?.error?.takeIf { it.isNotEmpty() }
        if (message != null) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.request_error)
                .setMessage(message)
                .setPositiveButton(R.string.close, null)
                .show()
        } else if (response != null) {
            activity.finish()
        }
    }
}
