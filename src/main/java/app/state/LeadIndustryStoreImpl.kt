/*
 * Keeps the lead industry list in memory only. It starts as null and changes only through
 * setLeadIndustries, since setLeadList stores nothing.
 */
package app.state

import co.evnero.bosscompany.data.response.LeadIndustry
import co.evnero.bosscompany.data.response.LeadList

class LeadIndustryStoreImpl : LeadIndustryStore {
    private var leadIndustries: List<LeadIndustry>? = null

    override fun setLeadList(response: LeadList?) {
        // Intentionally left empty.
    }

    override fun getLeadIndustries(): List<LeadIndustry>? {
        return leadIndustries
    }

    override fun setLeadIndustries(leadIndustries: List<LeadIndustry>?) {
        this.leadIndustries = leadIndustries
    }
}
