/*
 * Describes one transaction inside SettlementData.dataTrx: identifiers, status, recipient contact,
 * amounts, dates and a nested detailOrder list of SettlementDetailOrder lines.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Amounts such as jumlah, biaya and terbayar are kept as text, so sums or comparisons need parsing
 * first; only the SerializedName strings fix the JSON mapping, so renaming a Kotlin property is
 * harmless but editing an annotation breaks parsing.
 */
data class SettlementDataTrx(
    @field:SerializedName("Id_trx") val idTrx: String?,
    @field:SerializedName("Invoice_no") val invoiceNo: String?,
    @field:SerializedName("Ref_id") val refId: String?,
    @field:SerializedName("Status") val status: String?,
    @field:SerializedName("Keterangan_status") val keteranganStatus: String?,
    @field:SerializedName("Penerima") val penerima: String?,
    @field:SerializedName("Email_penerima") val email_penerima: String?,
    @field:SerializedName("Alamat_penerima") val alamat_penerima: String?,
    @field:SerializedName("Postal_code") val postal_code: String?,
    @field:SerializedName("Phone_number") val phone_number: String?,
    @field:SerializedName("Jumlah") val jumlah: String?,
    @field:SerializedName("Biaya") val biaya: String?,
    @field:SerializedName("Terbayar") val terbayar: String?,
    @field:SerializedName("Tanggal_order") val tanggalOrder: String?,
    @field:SerializedName("Tanggal_bayar") val tanggalBayar: String?,
    @field:SerializedName("Pembayaran") val pembayaran: String?,
    @field:SerializedName("Keterangan") val keterangan: String?,
    @field:SerializedName("Pengirim") val pengirim: String?,
    @field:SerializedName("Detail_order") val detailOrder: List<SettlementDetailOrder>?
)
