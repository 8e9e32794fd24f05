/*
 * Handles the outcome of a template delete request, which the fragment observes on the view
 * model's pageInfo stream. Each update first stops the pull-to-refresh spinner and hides the
 * loading overlay. It then shows a request-error dialog for a transport or server-reported error.
 * On success it leaves selection mode, shows the success text as a toast and replaces the
 * fragment's templates with the returned list, sorted by name, before redrawing.
 */
package app.kpi.template

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponseKpiTemplate

class DeleteResultObserver(private val fragment: KpiTemplateFragment) : Observer<Resource<StatusResponseKpiTemplate>> {
    override fun onChanged(statusResponse: Resource<StatusResponseKpiTemplate>?) {
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.kpiTemplateRefreshSrl).isRefreshing = false
        setGone(fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl))

        val context = fragment.requireContext()

        // True only for a non-null resource that carries data or a message; otherwise nothing
        // beyond the spinner and overlay reset happens.
        val isAnyDataAvailable = statusResponse?.let {
            it.data != null || it.message != null
        } ?: false

        if (isAnyDataAvailable) {
            if (statusResponse?.errorMessage != null) {
                val message = statusResponse.errorMessage!!

                val dialog = AlertDialog.Builder(context)
                dialog.setTitle(context.getString(R.string.request_error))
                dialog.setMessage(message)
                dialog.setCancelable(true)

                dialog.setPositiveButton(context.getString(R.string.close), null)
                dialog.show()
            } else {
                val response = statusResponse?.data
                /** Success return from delete operation
                 */
                if (response?.error != null && response.error != "") {
                    val errorDialog = AlertDialog.Builder(fragment.requireContext())
                    errorDialog.setTitle(fragment.requireContext().getString(R.string.request_error))
                    errorDialog.setMessage(response.error)
                    errorDialog.setCancelable(true)

                    errorDialog.setPositiveButton(fragment.requireContext().getString(R.string.close), null)
                    errorDialog.show()
                } else {
                    // Clearing the selection first means the adapter rebuilt by refreshList is
                    // created in single-select mode with nothing marked.
                    fragment.selectionMode = false
                    fragment.selectedTemplateNos.clear()
                    fragment.listener.setEditMode(
                        fragment.selectionMode,
                        2
                    )

                    /* Refresh List */
                    Toast.makeText(fragment.activity, response?.success, Toast.LENGTH_SHORT).show()

                    // The returned list replaces the fragment's list outright, so what is shown
                    // after a delete is exactly what the response carried, sorted
                    // case-insensitively by name.
                    fragment.templates = response?.data!!.toMutableList()
                    fragment.templates.sortWith(TemplateNameComparator)
                    fragment.refreshList()
                }
            }
        }
    }
}
