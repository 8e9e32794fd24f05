/*
 * Handles each result of loading periods. It first clears both progress indicators, then either
 * shows the error message in a dialog or stores the data sorted by NorsaTecNameComparator and
 * redraws the list.
 */
package app.norsatec.view

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec

class ResultObserver(
    private val fragment: NorsaTecFragment
) : Observer<Resource<List<NorsaTec>>> {

    override fun onChanged(t: Resource<List<NorsaTec>>?) {

        // Both indicators are cleared for every emission, including null results and errors.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.norsaTecRefreshSrl).isRefreshing =
            false
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        t?.run {
            val message = errorMessage
            // A result with an error message leaves the previous kpiPeriods on screen.
            if (message != null) {
                val context = fragment.requireContext()
                AlertDialog.Builder(context).apply {
                    setTitle(context.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setPositiveButton(context.getString(R.string.close), null)
                    show()
                }
            } else {
                // Without an error message, data must be present, or the !! throws.
                data!!.run {
                    fragment.kpiPeriods = arrayListOf<NorsaTec>().apply {
                        addAll(this@run)
                        sortWith(NorsaTecNameComparator)
                    }

                    fragment.refreshList()
                }
            }
        }
    }
}
