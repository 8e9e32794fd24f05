package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** A stored upload: its id and where it can be fetched. */
class UploadImage(
    @SerializedName("MediaID") var mediaID: String? = null,
    @SerializedName("FullMediaPath") var fullMediaPath: String? = null,
    @SerializedName("MediaPath") var mediaPath: String? = null
)
