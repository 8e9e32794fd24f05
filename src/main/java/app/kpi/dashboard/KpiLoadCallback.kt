/*
 * When the dialog is dismissed, this hides the loading overlay and asks the repository to delete
 * the KPI given at construction, whose kpiNo must be non-null. Confirming does nothing.
 */
package app.kpi.dashboard

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity

class KpiLoadCallback(
    private val activity: KpiDetailActivity,
    private val kpiList: KpiList
) : DialogCallback
{
    override fun onDismissed()
    {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.viewModel().repository.deleteKpi(kpiList.kpiNo!!)
    }

    override fun onConfirmed()
    {

    }
}
