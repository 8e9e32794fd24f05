/*
 * Carries the EmployeeLeft, ExistEmployee and ExistEmployeeNonActive values plus an error string,
 * each a nullable string as read from JSON.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class EmployeeLeft (
    @SerializedName("error") var error: String?,
    @SerializedName("EmployeeLeft") var employeeLeft: String?,
    @SerializedName("ExistEmployee") var existEmployee: String?,
    @SerializedName("ExistEmployeeNonActive") var existEmployeeNonActive: String?
)
