package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** Reply to saving a bulletin: error is "" when it was saved, else the reason. */
class CreateBulletinResponse(
    @SerializedName("error") var error: String? = null
)
