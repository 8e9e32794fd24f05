package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** Reply to an upload: the stored media's id, or an error. */
class UploadImage(
    @SerializedName("MediaID")
    var mediaID: String?,
    @SerializedName("error")
    var error: String?,
    @SerializedName("FullMediaPath")
    var fullMediaPath: String? = null
)
