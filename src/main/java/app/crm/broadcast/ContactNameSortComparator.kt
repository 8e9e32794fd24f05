/*
 * Orders leads by leadName ignoring case; sorts the SMS contact list.
 */
package app.crm.broadcast

import app.ui.model.LeadItem

object ContactNameSortComparator : Comparator<LeadItem> {
    override fun compare(o1: LeadItem, o2: LeadItem): Int {
        return o1.leadName.compareTo(o2.leadName, true)
    }
}
