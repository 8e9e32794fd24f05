/*
 * Gson maps a reply envelope here; the list under the JSON key data is stored as latestNews, and
 * is null when absent.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class ManageNewsResponse (
    @SerializedName("error")
    var error: String?,
    @SerializedName("success")
    var success: String?,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("data")
    var latestNews: List<NewsResponse>?
)
