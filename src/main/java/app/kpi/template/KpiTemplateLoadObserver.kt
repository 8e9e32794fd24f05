/*
 * Handles the result of loading KPI indicators. It always hides the loading overlay first. A null
 * result does nothing more. A result with an error message opens a closable dialog showing that
 * message. Otherwise the data is copied and sorted by indicator name.
 */
package app.kpi.template

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiIndicator
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity

class KpiTemplateLoadObserver<T>(private val activity: KpiTemplateActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast is unchecked, so only Resource values holding indicator lists should reach this
        // observer.
        val res = t as Resource<List<KpiIndicator>>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).visibility = View.GONE
        res?.let {
            when {
                it.errorMessage != null -> {
                    AlertDialog.Builder(activity).run {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(it.errorMessage!!)
                        setCancelable(true)
                        // A null listener on the close button just dismisses the dialog.
                        setNegativeButton(activity.getString(R.string.close), null)
                        create().show()
                    }
                }
                else -> {
                    // Without an error message the data must be non-null, and every indicator must
                    // have a name for the comparator.
                    val data = ArrayList(it.data!!)
                    data.sortWith(IndicatorNameComparator)
                }
            }
        }
    }
}
