/*
 * On a tap target click, dismisses it with animation and asks the activity to reload its data.
 */
package app.crm.ui

import co.evnero.bosscompany.module.crm.CrmActivity
import com.getkeepsafe.taptargetview.TapTargetView

class CrmRefreshListener(val activity: CrmActivity): TapTargetView.Listener() {
    override fun onTargetClick(view: TapTargetView) {
        view.dismiss(true)
        activity.refreshData()
    }
}
