/*
 * Closes the single-choice template screen once a template is tapped, returning its number under
 * the "selectedTemplate" extra with RESULT_OK, and ignores the multi-select callback.
 */
package app.kpi.filter

import android.app.Activity
import android.content.Intent
import app.kpi.filter.listener.TemplateFilterListener
import co.evnero.bosscompany.module.kpi.filter.KpiFilterTemplateActivity

class TemplatePickListener(val activity: KpiFilterTemplateActivity) : TemplateFilterListener {
    override fun onTemplateSelected(templateNo: String) {
        Intent().let { intent ->
            intent.putExtra("selectedTemplate", templateNo)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun onTemplatesSelected(selectedTemplate: MutableList<String>) {
    }
}
