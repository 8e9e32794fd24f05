package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** Reply to an upload: the stored media's id and where it can be fetched, or an error. */
class UploadImage(
    @SerializedName("MediaID") var mediaID: String? = null,
    @SerializedName("FullMediaPath") var fullMediaPath: String? = null,
    @SerializedName("MediaPath") var mediaPath: String? = null,
    @SerializedName("error") var error: String? = null
)
