/*
 * Ends the indicator picker when its button is tapped. If the activity has any indicators, it
 * returns RESULT_OK with the selected items and the full list as JSON extras. Otherwise it returns
 * RESULT_CANCELED. The activity finishes in both cases.
 */
package app.kpi.template

import android.app.Activity
import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.ChooseIndicatorActivity
import com.google.gson.Gson

class ChooseIndicatorResultListener(private val activity: ChooseIndicatorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The test uses the full list, so an empty selection from a non-empty list still returns
        // RESULT_OK.
        if (activity.indicators.isNotEmpty()) {
            val data = Intent()
            data.putExtra("indicatorItem", Gson().toJson(activity.selectedItems))
            data.putExtra("dataListIndicator", Gson().toJson(activity.indicators))
            activity.setResult(Activity.RESULT_OK, data)
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
        }
        activity.finish()
    }
}
