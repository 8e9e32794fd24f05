package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** One item of a news post: its format (a NewsEditorFormat value), its text, or its image. */
class ContentNews(
    @SerializedName("CompanyNewsContentTypeNo") var companyNewsContentTypeNo: String? = null,
    @SerializedName("Message") var message: String? = null,
    @SerializedName("MediaID") var mediaID: String? = null,
    @SerializedName("FullMediaPath") var fullMediaPath: String? = null
)
