/*
 * Closes the detail activity on any emission once its shouldFinish flag is true, which
 * KpiResultObserver sets after a clean result. Until then each emission is ignored and the overlay
 * stays.
 */
package app.kpi.dashboard

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity

class KpiFinishObserver<T>(private val activity: KpiDetailActivity) : Observer<Resource<*>?>
{
    override fun onChanged(resource: Resource<*>?)
    {
        if (activity.shouldFinish)
        {
            activity.finish()
            activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        }
    }
}
