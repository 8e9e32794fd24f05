/*
 * Describes one company bank account as a Gson-mapped record that stays read-only after parsing,
 * with every field a nullable String.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Items of this type fill the data list of SettlementBankResponse. BankAccountNo is kept as a
 * String, so leading zeros survive when the JSON sends it as text.
 */
data class SettlementBankData(
    @field:SerializedName("CompanyBankID")
    val companyBankID: String?,
    @field:SerializedName("CompanyID")
    val companyID: String?,

    @field:SerializedName("BankName")
    val bankName: String?,
    @field:SerializedName("BankAccountName")
    val bankAccountName: String?,
    @field:SerializedName("BankAccountNo")
    val bankAccountNo: String?,
    @field:SerializedName("Remarks")
    val remarks: String?,
    @field:SerializedName("CreatedBy")
    val createdBy: String?,
    @field:SerializedName("CreatedOn")
    val createdOn: String?,
    @field:SerializedName("UpdateBy")
    val updateBy: String?,
    @field:SerializedName("UpdateOn")
    val updateOn: String?,
)
