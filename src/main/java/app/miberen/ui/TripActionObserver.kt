package app.miberen.ui

import android.view.View
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.TripStatus

class TripActionObserver<T>(val fragment: TripRemarksDialog
) : Observer<T> {

    override fun onChanged(t: T?) {
        val resource = t as Resource?

        fragment.layoutView.findViewById<View>(R.id.inputDialogLoading).visibility = View.GONE

        if (resource != null) {

            if (resource.getError() != null) {
                val context = fragment.requireContext()
                val message = resource.getErrorMessage(context)!!
                val builder = i4.b.c.j.a(context)
                builder.a.e = context.getString(R.string.request_error)
                builder.a.g = message
                builder.a.n = true
                builder.i(R.string.close, null)
                builder.m()
            } else {
                fragment.dismiss()
                fragment.listener.onTripStatusChanged(fragment.tripID,TripStatus.valueOf(fragment.tag!!))
            }
        }
    }
}
