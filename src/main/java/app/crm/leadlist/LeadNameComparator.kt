/*
 * Orders leads by leadName ignoring case, so "bravo" sorts after "Alpha".
 */
package app.crm.leadlist

import co.evnero.bosscompany.data.response.Leads

object LeadNameComparator: Comparator<Leads>{
    override fun compare(o1: Leads?, o2: Leads?): Int {
        val v1 = o1!!.leadName!!
        val v2 = o2!!.leadName!!

        return v1.compareTo(v2, ignoreCase = true )
    }
}
