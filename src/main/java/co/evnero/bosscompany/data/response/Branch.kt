/*
 * Models a company branch parsed by Gson from capitalised JSON keys, covering its location codes,
 * contact numbers, device and time zone, plus a list of coordinate details.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the response simply stays null.
 */
class Branch(
    @SerializedName("error")
    var error: String?,
    @SerializedName("BranchNo")
    var branchNo: String?,
    @SerializedName("BranchName")
    var branchName: String?,
    @SerializedName("CityNo")
    var cityNo: String?,
    @SerializedName("ProvinceNo")
    var provinceNo: String?,
    @SerializedName("CountryNo")
    var countryNo: String?,
    @SerializedName("Address")
    var address: String?,
    @SerializedName("Phone")
    var phone: String?,

    @SerializedName("Telephone")
    var telephone: String?,
    @SerializedName("CompanyID")
    var companyID: String?,
    @SerializedName("DeviceID")
    var deviceID: String?,
    @SerializedName("TimeZone")
    var timeZone: String?,
    @SerializedName("details")
    var details: List<BranchDetails>?,
){
    /**
     * Builds a branch from number and name alone by passing null for the other eleven positional
     * arguments; this argument order must track the primary constructor, so adding or reordering a
     * field means editing this call.
     */
    constructor(branchNo: String?, branchName: String?) : this(
        null,
        branchNo,
        branchName,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    ) {

    }
}
