/*
 * Gson maps one news post here; title and _embedded become nested objects, and only embedded is
 * declared non-null.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class News(
    @SerializedName("id")
    var id: String?,
    @SerializedName("date")
    var date: String?,
    @SerializedName("link")
    var link: String?,
    @SerializedName("title")
    var title: NewsTitle?,
    @SerializedName("_embedded")
    var embedded: NewsEmbedded
)
