package app.crm.ui.listeners

import co.evnero.bosscompany.data.response.Leads

/** What can be done with a lead of the dashboard's latest leads. */
interface LeadActionListener {
    fun openManageLead(leads: Leads)
    fun openLeadDetailsDialog(leads: Leads)
    fun openLeadUpdateDialog(leads: Leads)
    fun confirmDeleteLead(leads: Leads)
    fun openLeadDetailsScreen(leads: Leads)
}
