/*
 * Orders leads by leadName ignoring case; sorts the email contact list.
 */
package app.crm.broadcast

import app.ui.model.LeadItem

object ContactNameComparator : Comparator<LeadItem> {
    override fun compare(o1: LeadItem, o2: LeadItem): Int {
        return o1.leadName.compareTo(o2.leadName, true)
    }
}
