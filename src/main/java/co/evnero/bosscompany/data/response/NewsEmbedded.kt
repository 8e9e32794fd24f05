/*
 * Holds the list Gson reads from the JSON key wp:featuredmedia.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class NewsEmbedded(
    @SerializedName("wp:featuredmedia")
    var featuredMedia: List<EmbeddedFeaturedMedia>
)
