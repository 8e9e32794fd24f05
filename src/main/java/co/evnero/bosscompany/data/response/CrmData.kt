/*
 * Gathers the CRM data of one reply. It holds the leads; the status, company, source and industry
 * lists; counts per status, company, source and industry; several LeadStatistic series; and a help
 * URL.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The first twelve parameters have no defaults, so there is no no-argument constructor and Gson
 * builds this without running one. The null defaults on the last three therefore apply only when
 * Kotlin code constructs it.
 */
class CrmData(
    @SerializedName("Leads") var leadList: List<Leads>?,
    @SerializedName("LeadStatus") var leadStatus: List<LeadStatus>?,
    @SerializedName("LeadStatusCount") var leadStatusCount: List<LeadStatusCount>?,
    @SerializedName("LeadCompany") var leadCompanyList: List<LeadCompany>?,
    @SerializedName("LeadCompanyCount") var leadCompanyCount: List<LeadCompanyCount>?,
    @SerializedName("LeadSource") var leadSource: List<LeadSource>?,
    @SerializedName("LeadSourceCount") var leadSourceCount: List<LeadSourceCount>?,
    @SerializedName("LeadIndustry") var leadIndustry: List<LeadIndustry>?,
    @SerializedName("LeadCreatedStatistic") var leadCreatedStatisticList: List<LeadStatistic>?,
    @SerializedName("LeadGrowthStatistic") var leadGrowthStatisticList: List<LeadStatistic>?,
    @SerializedName("LeadYearlyCreatedStatistic") var leadYearlyCreatedStatisticList: List<LeadStatistic>?,
    @SerializedName("HelpUrl") var helpUrl: String?,
    // crm: crmstats
    @SerializedName("LeadIndustryCount") var leadIndustryCount: List<LeadIndustryCount>? = null,
    @SerializedName("LeadOwnerStatistic") var leadOwnerStatisticList: List<LeadStatistic>? = null,
    @SerializedName("LeadStatusChangeStatistic") var leadStatusChangeStatisticList: List<LeadStatusStatistic>? = null
)
