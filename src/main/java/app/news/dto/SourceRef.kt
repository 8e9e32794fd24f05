package app.news.dto

import com.google.gson.annotations.SerializedName

/**
 * Plain holder pairing a key with a display title and value.
 * An invoice's payment is one: amount (key), note (title) and date (value).
 */
data class SourceRef(
    @SerializedName("Amount") val key: String? = null,
    @SerializedName("Note") val title: String? = null,
    @SerializedName("Date") val value: String? = null,
)
