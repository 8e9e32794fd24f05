package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** A client of the company's invoices. */
data class InvoiceClientResponse(
    @SerializedName("ClientID") var clientID: String? = null,
    @SerializedName("CompanyClientName") var companyClientName: String? = null,
    @SerializedName("CompanyClientAddress") var companyClientAddress: String? = null,
    @SerializedName("CompanyClientPhone") var companyClientPhone: String? = null,
    @SerializedName("CompanyClientPersonName") var companyClientPersonName: String? = null,
    @SerializedName("CompanyClientPersonEmail") var companyClientPersonEmail: String? = null,
    @SerializedName("CompanyClientPersonPhone") var companyClientPersonPhone: String? = null,
    @SerializedName("CompanyClientLatitude") var companyClientLatitude: String? = null,
    @SerializedName("CompanyClientLongitude") var companyClientLongitude: String? = null,
    @SerializedName("EmployeeNo") var employeeNo: String? = null,
    @SerializedName("EmployeeName") var employeeName: String? = null,
    @SerializedName("Date") var date: String? = null
)
