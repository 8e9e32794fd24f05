/*
 * Holds one division with its number, name, parent number, company ID and an error string, all
 * nullable.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class Division(
        @field:SerializedName("error") var error: String?,
        @field:SerializedName("DivisionNo") var divisionNo: String?,
        @field:SerializedName("DivisionName") var divisionName: String?,
        @field:SerializedName("ParentDivisionNo") var parentDivisionNo: String?,
        @field:SerializedName("CompanyID") var companyID: String?
) {
    /**
     * Builds a division from number and name alone, leaving error, parent number and company ID
     * null.
     */
    constructor(divisionNo: String?, divisionName: String?): this(null, divisionNo, divisionName, null, null)
}
