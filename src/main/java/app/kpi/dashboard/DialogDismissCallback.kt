/*
 * Closes the detail activity's dialog when the completion callback fires, by dismissing
 * activity.dialog.
 */
package app.kpi.dashboard

import app.kpi.callback.CompletionCallback
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity

class DialogDismissCallback(private val activity: KpiDetailActivity): CompletionCallback
{
    override fun onCompleted()
    {
        activity.dialog.dismiss()
    }
}
