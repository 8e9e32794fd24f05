/*
 * Hides the loading overlay on every status emission, then either repopulates the hosting
 * LeadDetailsActivity or shows the error message in a dialog.
 */
package app.crm.leaddeals.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity

class LoadingObserver<T>(private val fragment: LeadDealsFragment): Observer<T> {

    override fun onChanged(t: T) {
        // Runs before the null check, so even a null emission hides the overlay.
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        (t as Resource<*>?)?.let {
            if(it.errorMessage == null){
                // Hosts other than LeadDetailsActivity get no refresh on success.
                if(fragment.activity is LeadDetailsActivity){
                    (fragment.requireContext() as LeadDetailsActivity).populateViews(2)
                }
            }else{
                val context = fragment.requireContext()
                val message = it.errorMessage!!
                UiHelpers.showContextButtonDialog(context,R.string.request_error,message, R.string.close,null)
            }
        }
    }

}
