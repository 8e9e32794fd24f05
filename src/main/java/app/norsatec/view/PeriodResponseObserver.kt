/*
 * Handles the result of a period add or update request. It first stops the pull-to-refresh spinner
 * and hides the loading view, whatever the outcome. A transport error or a non-empty server error
 * string opens an error dialog. Otherwise it clears selection, switches edit mode off, toasts the
 * success text and replaces kpiPeriods with the returned list sorted by name before refreshing.
 */
package app.norsatec.view

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.showContextButtonDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.data.response.StatusResponseNorsaTec

class PeriodResponseObserver<T>(private val fragment: NorsaTecFragment) :Observer<T>{
    override fun onChanged(t: T) {
        val response = t as Resource<*>?
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.norsaTecRefreshSrl).isRefreshing = false
        val loadingView = fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        loadingView.setGone()
        // Set to 1 only when the response has data or a message and getErrorMessage is null; a
        // null response leaves it at 0, so nothing more happens.
        var constanta = 0

        if (response!=null && (response.data!=null || response.message!=null)){
            constanta = 1
            if (response.getErrorMessage() != null){
                constanta = 0
                response.showContextButtonDialog(fragment.requireContext(),R.string.request_error, R.string.close)
            }
        }

        if (constanta==1){
            val statusResponse = response!!.data as StatusResponseNorsaTec?
            val errorString = statusResponse?.error
            // An empty error string counts as success, just as a null one does.
            if ((errorString!=null && errorString!="")){
                errorString.showContextButtonDialog(fragment.requireContext(),R.string.request_error, R.string.close)
            }else{
                fragment.loaded = false
                fragment.selectedNos.clear()
                fragment.listener.setEditMode(fragment.loaded, 1)
                Toast.makeText(fragment.activity,statusResponse?.success,Toast.LENGTH_SHORT).show()
                // The returned list is copied into a new ArrayList and sorted there, and this
                // throws if the response carries no data.
                fragment.kpiPeriods = ArrayList<NorsaTec>(statusResponse!!.data!!).also { it.sortWith(NorsaTecNameComparator) }
                fragment.refreshList()
            }
        }
    }

}
