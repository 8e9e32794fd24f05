/*
 * When clicked, returns the activity's selectedPeriods list to the caller under the
 * "selectedPeriod" extra with RESULT_OK, then finishes the multi-select period screen.
 */
package app.kpi.filter

import android.app.Activity
import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectPeriodActivity

class MultiPeriodConfirmListener(val activity: KpiFilterMultiSelectPeriodActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent()
        intent.putStringArrayListExtra("selectedPeriod", activity.selectedPeriods)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
