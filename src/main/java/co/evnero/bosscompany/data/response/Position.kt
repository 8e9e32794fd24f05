/*
 * Describes a position that Gson parses from JSON or that code builds directly, either with the
 * primary constructor or with the five-argument secondary one.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class Position
    (

    @SerializedName("PositionNo") var positionNo: String?,
    @SerializedName("PositionName") var positionName: String?
) {

    // These body properties sit outside the primary constructor, so they start as null unless Gson
    // or the secondary constructor sets them.
    @SerializedName("ParentPositionNo")
    var parentPositionNo: String? = null
    @SerializedName("CompanyID")
    var companyID: String? = null
    @SerializedName("error")
    var error: String? = null

    // Passes positionNo and positionName to the primary constructor first, then assigns error,
    // parentPositionNo and companyID.
    constructor(
        error: String?,
        positionNo: String?,
        parentPositionNo: String?,
        positionName: String?,
        companyID: String?
    ) : this(positionNo, positionName) {
        this.error = error
        this.parentPositionNo = parentPositionNo
        this.companyID = companyID

    }


}
