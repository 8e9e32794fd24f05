/*
 * Holds one inventory item as Gson reads it from JSON. The item carries its latest log entry as an
 * InventoryLog and its pictures as a list of InventoryImages. Every value is a nullable String,
 * including IsVoid and the dates, so callers must parse them.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "LastLog" fills inventoryLog, and "Images" fills inventoryImages. Renaming a Kotlin
 * property is harmless, but changing a key string breaks the mapping.
 */
class Inventory(
    @SerializedName(value = "InventoryNo")
    var inventoryNo:String?,
    @SerializedName(value = "InventoryID")
    var inventoryID:String?,
    @SerializedName(value = "InventoryName")
    var inventoryName:String?,
    @SerializedName(value = "CompanyID")
    var companyID:String?,
    @SerializedName(value = "Date")
    var date:String?,
    @SerializedName(value = "IsVoid")
    var isVoid:String?,
    @SerializedName(value = "Description")
    var description:String?,
    @SerializedName(value = "CreatedBy")
    var createdBy:String?,
    @SerializedName(value = "CreatedOn")
    var createdOn:String?,
    @SerializedName(value = "UpdateBy")
    var updateBy:String?,
    @SerializedName(value = "UpdateOn")
    var updateOn:String?,
    @SerializedName(value = "LastLog")
    var inventoryLog:InventoryLog?,
    @SerializedName(value = "Images")
    var inventoryImages:List<InventoryImages>?,

){

}
