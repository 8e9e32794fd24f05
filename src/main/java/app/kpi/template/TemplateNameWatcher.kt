package app.kpi.template

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity

/** The template's name as typed: kept on the screen, and the save button follows it. */
class TemplateNameWatcher(private val activity: KpiTemplateActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.templateName = s.toString().trim()
        activity.updateSummary()
    }
}
