package co.evnero.bosscompany.module.invoice

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.StrictMode
import android.util.Base64
import android.widget.TextView
import app.core.shared.common.util.FormatUtils
import app.news.dto.InvoiceItem
import app.news.dto.SourceRef
import app.news.dto.TargetRef
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.xw.repo.XEditText
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.net.URL
import java.util.ArrayList
import java.util.Calendar

class InvoiceManageActivity : BaseActivity(){

    fun saveInvoice() {
        // Encode the image from the URL or from the local file as a Base64 JPEG
        val iv: String = if (invoiceId.isBlank() && invoiceNote2.isBlank()) {
            ""
        } else {
            if (invoiceId.isNotBlank()) {
                val policy: StrictMode.ThreadPolicy =
                    StrictMode.ThreadPolicy.Builder().permitAll().build()
                StrictMode.setThreadPolicy(policy)

                val urls = URL(invoiceId)
                val image = BitmapFactory.decodeStream(urls.openConnection().getInputStream())

                val baos = ByteArrayOutputStream()
                image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                val b: ByteArray = baos.toByteArray()
                Base64.encodeToString(b, Base64.DEFAULT)
            } else {
                val policy: StrictMode.ThreadPolicy =
                    StrictMode.ThreadPolicy.Builder().permitAll().build()
                StrictMode.setThreadPolicy(policy)
                val image = BitmapFactory.decodeFile(invoiceNote2)
                val baos = ByteArrayOutputStream()
                image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                val b: ByteArray = baos.toByteArray()
                Base64.encodeToString(b, Base64.DEFAULT)
            }
        }
        val invoiceID: String =
            findViewById<TextView>(R.id.prefixTv).text.toString() + findViewById<XEditText>(R.id.invoiceIdEt).getTextTrimmed()
        val discountAll = if (discountTypeId == "") findViewById<TextInputEditText>(
            R.id.discountAllEt
        ).text.toString() else ""
        val discountApplied =
            if (discountTypeId == "") findViewById<TextView>(R.id.discountAppliedTv).text.toString() else ""
        val taxAllName = if (taxType == "") findViewById<TextView>(R.id.taxAllNameTv).text.toString() else ""
        val taxAll = if (taxType == "") findViewById<TextInputEditText>(R.id.taxAllEt).text.toString() else ""
        val taxApplied = if (taxType == "") findViewById<TextView>(R.id.taxAppliedTv).text.toString() else ""
        val shippingFee = findViewById<XEditText>(R.id.shippingFeeEt).getTextTrimmed()
        val adjustment = findViewById<XEditText>(R.id.adjustmentEt).getTextTrimmed()
        val totalPaid = if (payments!!.isEmpty()) {
            ""
        } else {
            // 1. เริ่มต้นด้วย BigDecimal.ZERO
            val total = payments!!.fold(BigDecimal.ZERO) { sum, element ->
                val value = element.key?.let { BigDecimal(it) } ?: 0.toBigDecimal()
                sum.add(value)
            }
            FormatUtils.formatDecimal(total)
        }

        val remark = findViewById<XEditText>(R.id.remarkEt).getTextTrimmed()
        val internalNote = findViewById<XEditText>(R.id.internalNoteEt).getTextTrimmed()
        val header = findViewById<XEditText>(R.id.headerEt).getTextTrimmed()
        val footer = findViewById<XEditText>(R.id.footerEt).getTextTrimmed()
        val dueDate = if (dueDate.isBlank()) null else dueDate
        val ref1 = findViewById<XEditText>(R.id.ref1Et).getTextTrimmed()
        val ref2 = findViewById<XEditText>(R.id.ref2Et).getTextTrimmed()
        val ref3 = findViewById<XEditText>(R.id.ref3Et).getTextTrimmed()

        hideLoading()

        // Array Products
        val productsName = items?.map { it.name.orEmpty() }
        val productsUnit = items?.map { it.unit.orEmpty() }
        val productsQuantity = items?.map { it.quantity.orEmpty() }
        val productsPrice = items?.map { it.price.orEmpty() }
        val productsDiscount = items?.map { it.discount.orEmpty() }
        val productsTaxName = items?.map { it.taxName.orEmpty() }
        val productsTaxAmount = items?.map { it.taxAmount.orEmpty() }
        val productsDescription = items?.map { it.description.orEmpty() }
        val productsRemark = items?.map { it.remark.orEmpty() }
        val productsBarcode = items?.map { it.barcode.orEmpty() }

        val additionalTaxesKey = additionalTaxes?.map { it.key.orEmpty() }
        val additionalTaxesTitle = additionalTaxes?.map { it.title.orEmpty() }
        val additionalTaxesValue = additionalTaxes?.map { it.value.orEmpty() }

        val paymentsKey = payments?.map { it.key.orEmpty() }
        val paymentsTitle = payments?.map { it.title.orEmpty() }
        val paymentsValue = payments?.map { it.value.orEmpty() }

        getController().repository.saveInvoice(
            clientId,
            this.discountAll,
            invoiceID,
            discountAll,
            discountApplied,
            taxAllName,
            taxAll,
            taxApplied,
            shippingFee,
            adjustment,
            totalPaid,
            totalAmount,
            subTotal,
            remark,
            internalNote,
            header,
            footer,
            iv,
            productsName,
            productsUnit,
            productsQuantity,
            productsPrice,
            productsDiscount,
            productsTaxName,
            productsTaxAmount,
            productsDescription,
            productsRemark,
            productsBarcode,
            additionalTaxesKey,
            additionalTaxesTitle,
            additionalTaxesValue,
            dueDate,
            paymentsKey,
            paymentsTitle,
            paymentsValue,
            ref1,
            ref2,
            ref3,
            discountTypeId,
            discountValueId,
            taxType
        )
    }
    var calendar: Calendar? = null
    var items: MutableList<InvoiceItem>? = ArrayList()
    var additionalTaxes: MutableList<TargetRef>? = ArrayList()
    var payments: MutableList<SourceRef>? = ArrayList()
    var discountAll = ""
    var clientId = ""
    var dueDate = ""
    var subTotal = ""
    var totalAmount = ""
    var discountValueId: String? = ""
    var discountTypeId: String? = ""
    var taxType: String? = ""
    var invoiceNote2 = ""
    var invoiceId = ""
}
