/*
 * Server's storage figures, all as strings: available, used and left space, plus an error field.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class StorageLeft(
    @SerializedName("error") var error: String?,
    @SerializedName("Available") var available: String?,
    @SerializedName("Used") var used: String?,
    @SerializedName("Left") var left: String?
)
