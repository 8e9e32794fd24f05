/*
 * One lead company with its contact details, address and coordinates, company facts, social
 * accounts, website and the leads tied to it. CrmData and LeadIndustryStatistic carry lists of
 * these.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * leadCompanyNo and leadCompanyName are the only non-null fields. Gson does not enforce this, so
 * they rely on the server sending both keys. Coordinates, revenue, employee count, founding year
 * and IsPublic all arrive as text, and callers must parse them.
 */
class LeadCompany(
    @SerializedName("LeadCompanyNo") var leadCompanyNo: String,
    @SerializedName("LeadCompanyName") var leadCompanyName: String,
    @SerializedName("Industry") var industry: String?,
    @SerializedName("PhoneNumber") var phoneNumber: String?,
    @SerializedName("Fax") var fax: String?,
    @SerializedName("Email") var email: String?,
    @SerializedName("StreetAddress") var streetAddress: String?,
    @SerializedName("City") var city: String?,
    @SerializedName("State") var state: String?,
    @SerializedName("Country") var country: String?,
    @SerializedName("PostalCode") var postalCode: String?,
    @SerializedName("Latitude") var latitude: String?,
    @SerializedName("Longitude") var longitude: String?,
    @SerializedName("CompanyDomainName") var companyDomainName: String?,
    @SerializedName("NumberOfEmployees") var numberOfEmployees: String?,
    @SerializedName("YearFounded") var yearFounded: String?,
    @SerializedName("AnnualRevenue") var annualRevenue: String?,
    @SerializedName("IsPublic") var isPublic: String?,
    @SerializedName("AboutUs") var aboutUs: String?,
    @SerializedName("FacebookAccount") var facebookAccount: String?,
    @SerializedName("TwitterAccount") var twitterAccount: String?,
    @SerializedName("InstagramAccount") var instagramAccount: String?,
    @SerializedName("LinkedInAccount") var linkedInAccount: String?,
    @SerializedName("WebsiteUrl") var websiteUrl: String?,
    @SerializedName("Leads") var leads: List<Leads>?
)
