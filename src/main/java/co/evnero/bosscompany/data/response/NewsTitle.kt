/*
 * Holds the single rendered string that Gson reads from a JSON title object.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class NewsTitle (
    @SerializedName("rendered") var rendered : String?
)
