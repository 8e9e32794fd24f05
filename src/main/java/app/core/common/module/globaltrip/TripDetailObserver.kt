/*
 * When the Resource has an error message, it is shown and the branches stay unchanged; otherwise
 * the activity's branches are replaced by a copy of the fetched list.
 */
package app.core.common.module.globaltrip

import app.network.api.showDialogError
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.errorMessage
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.globaltrip.GlobalTripActivity

/** The company's branches for the global trip map; a failed call is shown. */
class TripDetailObserver(private val activity: GlobalTripActivity) : Observer<Resource<List<Branch>>> {
    override fun onChanged(resource: Resource<List<Branch>>?) {
        resource ?: return
        // A null resource is ignored. With no error message, data must be non-null or the !!
        // throws.
        resource.errorMessage?.let { showDialogError(activity, it) } ?: run { activity.branches = ArrayList(resource.data!!) }
    }
}
