/*
 * Orders leads by name, ignoring case; a null leadName throws.
 */
package app.crm.broadcast

import co.evnero.bosscompany.data.response.Leads

object LeadsNameComparator : Comparator<Leads> {

    override fun compare(lead1: Leads, lead2: Leads) =
        lead1.leadName!!.compareTo(lead2.leadName!!, true)
}
