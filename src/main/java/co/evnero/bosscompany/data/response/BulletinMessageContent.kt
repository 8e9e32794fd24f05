package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** One item of a bulletin: its format (a BulletinEditorFormat value), its text, or its image. */
class BulletinMessageContent(
    @SerializedName("BulletinContentTypeNo") var bulletinContentTypeNo: String = "0",
    @SerializedName("Message") var message: String? = null,
    @SerializedName("MediaID") var mediaID: String? = null,
    @SerializedName("FullMediaPath") var fullMediaPath: String? = null
)
