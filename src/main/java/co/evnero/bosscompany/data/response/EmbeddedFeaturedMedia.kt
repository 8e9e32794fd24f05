/*
 * Holds the source URL of one media item, read from key source_url.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class EmbeddedFeaturedMedia(
        @field:SerializedName("source_url") var sourceUrl: String?
)
