/*
 * Applies a template fetch result: it always stops the refresh spinner and hides the loading
 * overlay. It then either shows a request-error dialog and keeps the current list, or replaces the
 * fragment's templates with the fetched ones sorted by name and redraws through refreshList.
 */
package app.kpi.template

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate

class TemplateListObserver(private val fragment: KpiTemplateFragment) : Observer<Resource<List<KpiTemplate>>> {
    override fun onChanged(list: Resource<List<KpiTemplate>>?) {
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.kpiTemplateRefreshSrl).isRefreshing = false
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).visibility = View.GONE

        // A null resource only resets the spinner and overlay.
        list?.run {
            val context = fragment.requireContext()

            if (errorMessage != null) {
                val message = errorMessage!!
                val dialog = AlertDialog.Builder(context)
                dialog.setTitle(context.getString(R.string.request_error))
                dialog.setMessage(message)
                dialog.setCancelable(true)

                dialog.setPositiveButton(context.getString(R.string.close), null)
                dialog.show()

                // Leaving early skips refreshList, so the list on screen stays as it was.
                return@run
            } else {
                fragment.templates = data!!.toMutableList()
                fragment.templates.sortWith(TemplateNameComparator)
            }

            fragment.refreshList()
        }
    }
}
