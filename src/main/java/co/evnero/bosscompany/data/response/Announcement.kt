/*
 * Models one announcement parsed by Gson, with its text, link, visibility flag and the packages it
 * concerns.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "package" is a Kotlin keyword, so it maps to companyPackage; isshow arrives as a
 * string, not a boolean.
 */
class Announcement (
    @SerializedName("title")
    var title: String?,

    @SerializedName("type")
    var type: String?,

    @SerializedName("content")
    var content: String?,

    @SerializedName("url")
    var url: String?,

    @SerializedName("isshow")
    var isShow: String?,

    @SerializedName("package")
    var companyPackage: List<AnnouncementPackage>?,
)
