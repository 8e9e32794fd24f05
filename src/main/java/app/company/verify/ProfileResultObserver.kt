/*
 * Handles each emitted resource of positions. It hides the loading overlay, shows an alert when
 * there is an error message, and on success replaces the activity's positions list.
 */
package app.company.verify

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity
import app.network.api.Resource
import app.network.api.setGone
import androidx.lifecycle.Observer

internal class ProfileResultObserver<T>(private val activity: CompanyProfileActivity) : Observer<T> {

    override fun onChanged(resource: T) {
        var isSuccess = false
        // Every value is treated as a nullable Resource of a position list, whatever T is.
        val component = resource as Resource<List<Position>>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (component != null) {
            // Success needs a non-null resource with data or message set and no errorMessage. A
            // null resource, or one with neither set, leaves the list unchanged.
            if (component.data != null || component.message != null) {
                if (component.errorMessage != null) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(component.errorMessage!!)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.show()
                } else {
                    isSuccess = true
                }
            }
        }

        if (isSuccess) {
            with(activity.positions) {
                clear()
                // A message-only success empties the list, because null data becomes an empty
                // list.
                addAll(component!!.data ?: emptyList())
            }
        }
    }
}
