package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** A company's bulletin: who made it and when, until when it is published, and its items in order. */
class BulletinMessage(
    @SerializedName("Name") var name: String? = null,
    @SerializedName("IsCompany") var isCompany: String? = null,
    @SerializedName("IsMale") var isMale: String? = null,
    @SerializedName("FullMediaPath") var fullMediaPath: String? = null,
    @SerializedName("CreatedOn") var createdOn: String? = null,
    @SerializedName("UntilDate") var untilDate: String? = null,
    @SerializedName("IsActive") var isActive: String? = null,
    @SerializedName("Content") var content: List<BulletinMessageContent> = listOf()
)
