/*
 * Holds one inventory image record read by Gson, with its icon fields and its full media path.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class InventoryImages(
    @SerializedName(value = "IconID")
    var iconID:String?,
    @SerializedName(value = "IconImage")
    var iconImage:String?,
    @SerializedName(value = "FullMediaPath")
    var fullMediaPath:String?
) {
}
