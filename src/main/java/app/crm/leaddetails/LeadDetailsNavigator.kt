/*
 * Menu actions that LeadDetailsBottomSheet invokes and LeadDetailsActions implements.
 */
package app.crm.leaddetails

interface LeadDetailsNavigator {
    fun showHandover()
    fun showChangeStatus()
    fun showDeals()
    fun showNotes()
}
