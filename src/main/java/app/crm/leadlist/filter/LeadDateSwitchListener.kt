/*
 * Keeps the date fields' enabled state matching the toolbar switch each time it is toggled.
 */
package app.crm.leadlist.filter

import android.widget.CompoundButton
import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadDateActivity

class LeadDateSwitchListener(private val activity: FilterLeadDateActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(btn: CompoundButton?, isChecked: Boolean) {
        activity.setDateFieldsEnabled(isChecked)
    }
}
