/*
 * Handles the status result of a note request, such as the delete started by
 * LeadNotesDeleteAction. It hides the loading overlay, then either shows the error message in an
 * alert or, on success, asks a hosting LeadDetailsActivity to repopulate its views with 1.
 */
package app.crm.leadnotes

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.LeadNotes
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity
import kotlinx.android.synthetic.main.fragment_lead_notes.view.*

class LeadNotesLoadingObserver(private val fragment: LeadNotesFragment) :
    Observer<Resource<StatusResponse>> {
    override fun onChanged(t: Resource<StatusResponse>?) {
        // The overlay is hidden before the null check, so it goes away on any emission, even a
        // null one.
        fragment.requireView().loadingRl.setGone()
        t?.let {

            it.getErrorMessage()?.let { message ->
                fragment.requireContext().run {
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(message)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                }

            } ?: run {
                // Only a LeadDetailsActivity host is refreshed; the context cast relies on that
                // check.
                if (fragment.activity is LeadDetailsActivity) {
                    fragment.requireContext().let {

                        (it as LeadDetailsActivity).populateViews(1)

                    }
                }
            }
        }
    }

}
