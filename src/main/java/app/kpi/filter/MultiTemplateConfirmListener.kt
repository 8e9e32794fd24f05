/*
 * When clicked, returns the activity's selectedTemplates list to the caller under the
 * "selectedTemplate" extra with RESULT_OK, then finishes the multi-select template screen.
 */
package app.kpi.filter

import android.app.Activity
import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectTemplateActivity

class MultiTemplateConfirmListener(val activity: KpiFilterMultiSelectTemplateActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent()
        intent.putStringArrayListExtra("selectedTemplate", activity.selectedTemplates)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
