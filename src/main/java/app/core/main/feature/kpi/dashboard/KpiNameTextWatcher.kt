/*
 * Re-checks the save button after each change to the name field, once the new text is in place;
 * the other two callbacks do nothing.
 */
package app.core.main.feature.kpi.dashboard

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity

/** The KPI's name as typed: the save button follows it. */
class KpiNameTextWatcher(private val activity: KpiManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = activity.updateSaveButton()
}
