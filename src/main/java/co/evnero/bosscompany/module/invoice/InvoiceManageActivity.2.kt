package co.evnero.bosscompany.module.invoice

import android.Manifest
import android.app.DatePickerDialog
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.invoice.ui.ActivityCloser
import app.invoice.ui.InvoiceDateSetListener
import app.core.ui.SuccessDialogListener
import app.news.dto.InvoiceItem
import app.news.dto.SourceRef
import app.news.dto.TargetRef
import app.core.common.util.ext.UiUtils.Companion.formatCurrency
import app.core.common.util.ext.UiUtils.Companion.formatDecimal
import app.core.common.util.ext.UiUtils.Companion.makeVisible
import app.core.common.util.ext.UiUtils.Companion.setGone
import app.core.common.util.ext.UiUtils.Companion.showToast
import app.core.common.util.ext.UiUtils.Companion.showToastMessage
import app.core.common.util.ext.UiUtils.Companion.styleDisabledButton
import app.core.common.util.ext.UiUtils.Companion.styleDisabledToolbarButton
import app.core.common.util.ext.UiUtils.Companion.styleEnabledButton
import app.core.common.util.ext.UiUtils.Companion.styleEnabledToolbarButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.data.response.InvoiceTemplateResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.xw.repo.XEditText
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

class InvoiceManageActivity : BaseActivity() {

    var editMode = false
    lateinit var invoice: InvoiceResponse
    lateinit var calendar: Calendar
    var timestamp: Long = 0

    var items: MutableList<InvoiceItem> = mutableListOf()
    var additionalTaxes: MutableList<TargetRef> = mutableListOf()
    var payments: MutableList<SourceRef> = mutableListOf()

    var discountAll = ""
    var clientId = ""
    var dueDate = ""
    var subTotal = ""
    var totalAmount = ""
    var balance = ""
    var discountValueId = ""
    var discountTypeId = ""
    var taxType = ""
    var invoiceTransactionId = ""
    var invoiceNote = ""
    var generatePaymentLink = ""

    var exportReady = false

    private fun applyTemplate(template: InvoiceTemplateResponse?) {
        if (template == null) {
            bindTaxes(emptyList(), "1", "1", "1", getString(R.string.tax))
            return
        }
        additionalTaxes.clear()
        template.invoiceAdditionalTaxes?.forEach {
            additionalTaxes.add(TargetRef(it?.additionalTaxName, it?.tax, it?.taxValue))
        }
        bindTaxes(
            additionalTaxes,
            template.discountValueID,
            template.discountTypeID,
            template.taxTypeID,
            template.taxName
        )
        findViewById<XEditText>(R.id.headerEt).setTextEx(template.header)
        findViewById<XEditText>(R.id.footerEt).setTextEx(template.footer)
    }

    fun updateTotals() {
        if (items.isEmpty()) {
            findViewById<TextView>(R.id.totalAmountTv).text = formatCurrency("0", this)
            findViewById<TextView>(R.id.balanceTv).text = formatCurrency("0", this)
            findViewById<TextView>(R.id.subTotalTv).text = formatCurrency("0", this)
            showToast(this, R.string.product_can_t_be_empty)
        } else {


            val subTotal = items.map { it.amount?.let { amount -> BigDecimal(amount) } ?: BigDecimal.ZERO }.fold(BigDecimal.ZERO) { acc, amount -> acc + amount }.formatDecimal()

            val discountApplied =
                (if (discountTypeId == "") findViewById<TextInputEditText>(R.id.discountAllEt).text.toString().trim().ifBlank { "0" } else "0").let { perc ->
                    if (discountTypeId != "") "0"
                    else if (discountValueId == "") ((BigDecimal(subTotal) * BigDecimal(perc)) / BigDecimal.valueOf(
                        100
                    )).formatDecimal()
                    else perc
                }


            val taxAllPercentage =
                if (taxType == "") findViewById<TextInputEditText>(R.id.taxAllEt).text.toString().trim().ifBlank { "0" } else "0"
            val taxApplied = if (taxType == "") ((BigDecimal(subTotal) * BigDecimal(taxAllPercentage)) / BigDecimal.valueOf(100)).formatDecimal() else "0"

            val shippingFee = findViewById<XEditText>(R.id.shippingFeeEt).textTrimmed.ifBlank { "0" }
            val adjustment = findViewById<XEditText>(R.id.adjustmentEt).textTrimmed.ifBlank { "0" }

            val taxList = if(findViewById<LinearLayout>(R.id.additionalTaxLl).childCount > 0) findViewById<LinearLayout>(R.id.additionalTaxLl).children.map{ (it.findViewById<TextView>(R.id.tax_et)).text.toString().ifBlank { "0" }} else arrayOf("").asSequence()
            taxList.forEach {taxName ->
                findViewById<LinearLayout>(R.id.additionalTaxAppliedLl).children.map{
                    val tv = it.findViewById<TextView>(R.id.nameTv)
                    tv.text == taxName
                }
            }
            val taxAppliedList = findViewById<LinearLayout>(R.id.additionalTaxAppliedLl).children.map{ it.findViewById<TextView>(R.id.valueTv).text.toString() }

            val totalPayment = payments.map { if(it.key != null )BigDecimal(it.key!!) else  BigDecimal.valueOf(0) }.fold(BigDecimal.ZERO) {acc, amount -> acc + amount}

            this.subTotal = subTotal
            totalAmount = ((BigDecimal(discountApplied) + BigDecimal(adjustment)).let {discountNadjustment -> ((BigDecimal(taxApplied) + BigDecimal(shippingFee) +
                    BigDecimal(taxAppliedList.sumByDouble { if (it.isBlank()) 0.0 else it.toDouble() }.toString())) - discountNadjustment).let { taxShippingNFee -> BigDecimal(subTotal) + taxShippingNFee } }).formatDecimal()

            balance = (BigDecimal(totalAmount) - totalPayment).formatDecimal()

            // the shown total is computed again from the raw item amounts
            totalAmount = (items.map { it.amount?.let { amount -> BigDecimal(amount) } ?: BigDecimal.valueOf(0) }.fold(BigDecimal.ZERO) { acc, amount -> acc + amount } -
                    BigDecimal(discountApplied) + BigDecimal(taxApplied) +
                    BigDecimal(taxAppliedList.sumByDouble { if (it.isBlank()) 0.0 else it.toDouble() }.toString()) +
                    BigDecimal(shippingFee) - BigDecimal(adjustment)).formatDecimal()

            val subTotalAfterTax = BigDecimal(this.subTotal)

            findViewById<TextView>(R.id.discountAppliedTv).text = discountApplied
            findViewById<TextView>(R.id.taxAppliedTv).text = taxApplied
            findViewById<TextView>(R.id.totalAmountTv).text = formatCurrency(BigDecimal(totalAmount).formatDecimal(), this)
            findViewById<TextView>(R.id.balanceTv).text = formatCurrency(balance, this)
            findViewById<TextView>(R.id.subTotalTv).text = formatCurrency(subTotalAfterTax.formatDecimal(), this)

            if (balance.isNotBlank()) {
                val nowBt = findViewById<Button>(R.id.fullPaidNowBt)
                val balance = balance.toBigDecimal()
                if (balance <= 0.toLong().toBigDecimal()) {
                    nowBt.styleEnabledButton()
                    if(balance < 0.toLong().toBigDecimal()) {
                        val warning = getString(R.string.balance_must_not_be_minus)
                        this.showToastMessage(warning)
                    }
                } else {
                    nowBt.styleDisabledButton()
                }
            }

            //if generatePaymentLink is empty: manual payment and saving are locked, payment link section shown
            if (generatePaymentLink == "") {
                (findViewById<Button>(R.id.generatePaymentBt)) .setText(R.string.cancel_payment_link)
                findViewById<Button>(R.id.fullPaidNowBt).styleDisabledButton()
                findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
                findViewById<TextView>(R.id.addPaymentBt).setGone()
                findViewById<LinearLayout>(R.id.paymentLinkTitleLl).makeVisible()
                if(invoice.isPaid == "")
                {
                    (findViewById<Button>(R.id.generatePaymentBt)).styleDisabledButton()
                }
            }
            //otherwise: manual payment and saving are allowed, payment link section hidden
            else {
                (findViewById<Button>(R.id.generatePaymentBt)) .setText(R.string.generatePaymentLink)
                val totalAmountForPayment = totalAmount.toBigDecimal()
                print(totalAmountForPayment)
                val paidamount = 0.toLong().toBigDecimal()
                if(totalPayment <= paidamount) {
                    (findViewById<Button>(R.id.generatePaymentBt)).styleEnabledButton()
                }
                else{
                    (findViewById<Button>(R.id.generatePaymentBt)).styleDisabledButton()
                }
                findViewById<Button>(R.id.fullPaidNowBt).styleEnabledButton()
                findViewById<Button>(R.id.toolbarSaveBt).styleEnabledToolbarButton()
                findViewById<TextView>(R.id.addPaymentBt).makeVisible()
                findViewById<LinearLayout>(R.id.paymentLinkTitleLl).setGone()
            }
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0

        // storage permission is required before exporting
        @JvmStatic
        fun checkStoragePermissionAndExport(ctx: InvoiceManageActivity) {
            if (ContextCompat.checkSelfPermission(
                    ctx,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (!ctx.exportReady) ctx.showSignatureDialog() else ctx.saveInvoice()
            } else {
                ActivityCompat.requestPermissions(
                    ctx,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200
                )
            }
        }

        @JvmStatic
        fun getCalendar(activity: InvoiceManageActivity): Calendar {
            return activity.calendar
        }

        @JvmStatic
        fun showDatePicker(activity: InvoiceManageActivity, isDueDate: Boolean) {
            val dateSetListener = InvoiceDateSetListener(activity, isDueDate)
            val calendar = activity.calendar
            DatePickerDialog(
                activity,
                android.app.AlertDialog.THEME_HOLO_LIGHT,
                dateSetListener,
                // open the picker at the currently selected date
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        @JvmStatic
        fun hideLoading(view: InvoiceManageActivity) {
            view.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        }

        @JvmStatic
        fun applyTemplate(view: InvoiceManageActivity, template: InvoiceTemplateResponse?) {
            view.applyTemplate(template)
        }


        @JvmStatic
        fun showSuccessDialog(view: InvoiceManageActivity, message: String) {
            val dialogListener = SuccessDialogListener(view)
            AlertDialog.Builder(view).apply {
                setTitle(view.getString(R.string.success))
                setMessage(message)
                setCancelable(false)
                setPositiveButton(
                    view.getString(R.string.close),
                    ActivityCloser(view, R.string.success, message, dialogListener)
                )
            }.show()
        }
    }
}
