/*
 * Holds one inventory log entry read from JSON. Inventory embeds one as its "LastLog". The entry
 * links an item through InventoryNo, a status through InventoryStatusNo and an employee.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * All nine fields are nullable Strings, so the dates and numbers arrive unparsed. Any key the
 * server omits stays null.
 */
class InventoryLog(
    @SerializedName(value = "EmployeeName")
    var employeeName:String?,
    @SerializedName(value = "InventoryLogNo")
    var inventoryLogNo:String?,
    @SerializedName(value = "InventoryNo")
    var inventoryNo:String?,
    @SerializedName(value = "InventoryStatusNo")
    var inventoryStatusNo:String?,
    @SerializedName(value = "EmployeeNo")
    var employeeNo:String?,
    @SerializedName(value = "Date")
    var date:String?,
    @SerializedName(value = "Remarks")
    var remarks:String?,
    @SerializedName(value = "CreatedBy")
    var createdBy:String?,
    @SerializedName(value = "CreatedOn")
    var createdOn:String?
) {
}
