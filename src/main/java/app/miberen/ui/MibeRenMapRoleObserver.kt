/*
 * Observes role data and shows or hides the trip cancel and abort controls to match, ignoring null
 * updates. An error message opens a dismissible dialog instead. A successful result must carry
 * HomeData with non-null roleData and companyRoles, since each is unwrapped with !! and throws
 * otherwise. Each permission is compared against the empty string, and an empty value shows its
 * control while any other value hides it.
 */
package app.miberen.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.module.livetrip.MibeRenMapActivity

import app.network.api.Resource

class MibeRenMapRoleObserver(
    private val activity: MibeRenMapActivity
) : Observer<Resource<*>> {

    override fun onChanged(resource: Resource<*>?) {

        resource?.let {

            it.errorMessage?.let { errorMessage ->

                val context: Context = activity
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(errorMessage)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()

            } ?: run {

                // Reached only when errorMessage is null, so data is treated as the success
                // payload.
                val roleData = (resource.data!! as HomeData).roleData!!
                roleData.companyRoles!!.let {

                    if (it.allowCancelTrip == "")
                        activity.findViewById<Button>(R.id.cancelTripBt).visibility = View.VISIBLE
                    else
                        activity.findViewById<Button>(R.id.cancelTripBt).visibility = View.GONE

                    // The abort button is handled the same way as cancel and independently of it.
                    if (it.allowAbortTrip == "")
                        activity.findViewById<Button>(R.id.abortTripBt).visibility = View.VISIBLE
                    else
                        activity.findViewById<Button>(R.id.abortTripBt).visibility = View.GONE

                    // The container is shown only when both flags are empty. If exactly one is
                    // empty, that button is marked VISIBLE, but this layout is set to GONE.
                    if (it.allowCancelTrip == "" && it.allowAbortTrip == "")
                        activity.findViewById<LinearLayout>(R.id.cancelTripLl).visibility =
                            View.VISIBLE
                    else
                        activity.findViewById<LinearLayout>(R.id.cancelTripLl).visibility =
                            View.GONE

                }

            }

        }

    }

}
