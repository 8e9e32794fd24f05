/*
 * Gson model of a department record, with a secondary constructor for building one from only a
 * number and name.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class Department(
    @SerializedName("error")
    var error: String?,
    @SerializedName("DepartmentNo")
    var departmentNo: String?,
    @SerializedName("DepartmentName")
    var departmentName: String?,
    @SerializedName("ParentDepartmentNo")
    var parentDepartmentNo: String?,
    @SerializedName("CompanyID")
    var companyID: String?,
) {
    /**
     * Leaves error, parent department number and company ID null.
     */
    constructor(departmentNo: String?, departmentName: String?) : this(
        null, departmentNo, departmentName, null, null
    )
}
