package app.crm.leaddeals.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadDeals

/**
 * Renders each deals Resource: on success it stores a copy of the list on the fragment and either
 * shows the empty-state layout or binds a new LeadDealsAdapter; on error it shows a dialog with
 * the message.
 */
class LeadDealsObserver<T>(private val fragment: LeadDealsFragment): Observer<T> {

    override fun onChanged(t: T) {
        (t as Resource<*>?)?.let {
            if(it.errorMessage == null){
                // Copies the data into a new ArrayList; null data throws and a non-deal element
                // type is not checked.
                fragment.leadDeals = ArrayList(it.data!! as Collection<LeadDeals>)

                if(fragment.leadDeals.isEmpty()){
                    fragment.requireView().findViewById<RecyclerView>(R.id.leadDealsRv).visibility = View.GONE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                }else{
                    fragment.requireView().findViewById<RecyclerView>(R.id.leadDealsRv).visibility = View.VISIBLE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    // A new adapter is built on every non-empty update, replacing the previous
                    // one.
                    val adapter = LeadDealsAdapter(fragment.requireContext(),fragment.leadDeals, LeadDealsSelectListener(fragment))
                    fragment.requireView().findViewById<RecyclerView>(R.id.leadDealsRv).adapter = adapter
                }
            }else{
                val context = fragment.requireContext()
                val message = it.errorMessage!!
                UiHelpers.showContextButtonDialog(context,R.string.request_error,message, R.string.close,null)
            }
        }
    }

}
