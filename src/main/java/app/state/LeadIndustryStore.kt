/*
 * Contract for holding the lead industry list, plus a setter that takes a whole lead list.
 */
package app.state

import co.evnero.bosscompany.data.response.LeadIndustry
import co.evnero.bosscompany.data.response.LeadList

interface LeadIndustryStore {
    fun setLeadList(response: LeadList?)
    fun getLeadIndustries(): List<LeadIndustry>?
    fun setLeadIndustries(leadIndustries: List<LeadIndustry>?)
}
