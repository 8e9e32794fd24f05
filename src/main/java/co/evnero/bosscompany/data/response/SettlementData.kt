/*
 * Holds one settlement response as Gson parses it: balance and settlement figures, a dataTrx list
 * of SettlementDataTrx entries, and a set of withdrawal fields.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Gson sets each property from the key named in its SerializedName, matched case-sensitively, so
 * "Id_withdraw" will not fill from "id_withdraw"; a missing key stays null.
 */
data class SettlementData(
    @field:SerializedName("balance") val balance: String?,
    @field:SerializedName("settlement") val settlement: String?,
    @field:SerializedName("data_trx") val dataTrx: List<SettlementDataTrx>?,
    @field:SerializedName("Id_withdraw") val idWithdraw: String?,
    @field:SerializedName("Bank") val bank: String?,
    @field:SerializedName("Atas_nama") val atasNama: String?,
    @field:SerializedName("No_rek") val noRek: String?,
    @field:SerializedName("Status") val status: String?,
    @field:SerializedName("Keterangan_status") val keteranganStatus: String?,
    @field:SerializedName("Nominal") val nominal: String?,
    @field:SerializedName("Tanggal_penarikan") val tanggalPenarikan: String?,
    @field:SerializedName("Keterangan") val keterangan: String?,
    @field:SerializedName("Keterangan_withdraw") val keteranganWithdraw: String?
)
