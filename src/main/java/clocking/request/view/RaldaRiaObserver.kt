package clocking.request.view

import app.network.api.showDialogError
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
            showDialogError(activity, message)
        } else if (response != null) {
            activity.finish()
        }
    }
}
