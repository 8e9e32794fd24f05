/*
 * Applies each LiveData emission of an indicator request to KpiTemplateIndicatorActivity. After
 * the loading layout is passed to setGone, an error message is shown in a dialog. Otherwise the
 * returned indicators replace the contents of activity.indicators, and the existing adapter is
 * told to redraw.
 */
package kpi.template.ui

import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateIndicator
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateIndicatorActivity

class IndicatorListObserver<T : Any>(private val activity: KpiTemplateIndicatorActivity) : Observer<T> {
    override fun onChanged(response: T) {
        val resource = response as Resource<*>?
        setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        if (resource != null) {
            // Only a response carrying data or a message is handled; an error message stops the update
            var hasNoErrors = false
            if (resource.data != null || resource.message != null) {
                if (resource.getErrorMessage() != null) {
                    val message = resource.getErrorMessage()!!
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                } else {
                    hasNoErrors = true
                }
            }
            if (hasNoErrors) {
                // The list is cleared and refilled in place instead of being reassigned, and
                // notifyDataSetChanged then redraws every row; null data leaves it with zero rows.
                activity.indicators.clear()
                activity.indicators.addAll(resource.data as List<KpiTemplateIndicator>? ?: emptyList())
                activity.adapter.notifyDataSetChanged()
            }
        }
    }

}
