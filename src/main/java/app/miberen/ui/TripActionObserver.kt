/*
 * Handles the result of a trip status update started from TripRemarksDialog. It hides the dialog's
 * loading view and then either shows the error message or closes the dialog and reports the new
 * status to the dialog's listener.
 */
package app.miberen.ui

import android.view.View
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.TripStatus

class TripActionObserver<T>(val fragment: TripRemarksDialog
) : Observer<T> {

    override fun onChanged(t: T?) {
        // The cast assumes the observed LiveData carries a Resource; any other value throws
        // ClassCastException.
        val resource = t as Resource<*>?

        fragment.layoutView.findViewById<View>(R.id.inputDialogLoading).visibility = View.GONE

        // A null value only hides the loading view.
        if (resource != null) {

            if (resource.error != null) {
                val context = fragment.requireContext()
                // An error result must have errorMessage set, or this !! throws.
                val message = resource.errorMessage!!
                val builder = androidx.appcompat.app.AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(R.string.close, null)
                builder.show()
            } else {
                fragment.dismiss()
                // The status comes from the fragment tag through TripStatus.valueOf, so the tag
                // must be the exact name of a TripStatus constant.
                fragment.listener.onTripStatusChanged(fragment.tripID,TripStatus.valueOf(fragment.tag!!))
            }
        }
    }
}
