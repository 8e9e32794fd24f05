/*
 * The days left on the invoice package and its expiry date, both as text.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class InvoiceDaysLeft (
    @SerializedName("PackageExpiredDate")
    var packageExpiredData: String?,
    @SerializedName("DaysLeft")
    var daysLeft: String?
        )
