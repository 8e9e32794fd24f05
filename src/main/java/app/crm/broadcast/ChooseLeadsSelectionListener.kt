/*
 * Applies one lead's selection toggle to ChooseLeadsActivity: it copies the flag onto the matching
 * entry in contacts, refreshes the adapter, adds the lead to or removes it from selectedContacts,
 * and redraws the chips.
 */
package app.crm.broadcast

import app.crm.callback.ResultCallback
import app.ui.model.LeadItem
import co.evnero.bosscompany.module.crm.leadsbook.ChooseLeadsActivity

class ChooseLeadsSelectionListener(private val activity: ChooseLeadsActivity) : ResultCallback {
    override fun onResult(contact: LeadItem) {
        val index = activity.contacts.indexOf(contact)
        activity.contacts[index].isSelected = contact.isSelected
        activity.adapter.notifyDataSetChanged()
        if (contact.isSelected) activity.selectedContacts.add(contact)
        else activity.selectedContacts.remove(contact)
        activity.refreshChips()
    }
}
