/*
 * Orders lead companies by leadCompanyName ignoring case, so "acme" comes before "Beta".
 */
package app.crm.broadcast

import co.evnero.bosscompany.data.response.LeadCompany

object LeadCompanyNameComparator : Comparator<LeadCompany> {
    override fun compare(o1: LeadCompany, o2: LeadCompany): Int {
        return o1.leadCompanyName.compareTo(o2.leadCompanyName, true)
    }
}
