/*
 * Gson fills this data class from one news item in a JSON response, and each property reads the
 * key named in its annotation.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Only content is declared non-null. IsActive, IsInAnnouncement and IsMale are typed as strings,
 * while IsCompany is a Boolean. Because of that, the flags do not share one type.
 */
data class NewsResponse(
    @SerializedName("CompanyNewsNo") var companyNewsNo : String?,
    @SerializedName("CompanyID") var companyID : String?,
    @SerializedName("MediaID") var mediaID : String?,
    @SerializedName("IsActive") var isActive : String?,
    @SerializedName("IsInAnnouncement") var isInAnnouncement : String?,
    @SerializedName("CreatedBy") var createdBy : String?,
    @SerializedName("CreatedOn") var createdOn : String?,
    @SerializedName("PublishedBy") var publishedBy : String?,
    @SerializedName("PublishedOn") var publishedOn : String?,
    @SerializedName("IsCompany") var isCompany : Boolean?,
    @SerializedName("Name") var name : String?,
    @SerializedName("IsMale") var isMale : String?,
    @SerializedName("FullMediaPath") var fullMediaPath: String?,
    @SerializedName("Content") var content: List<ContentNews>
)
