package co.evnero.bosscompany.module.invoice

import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.main.core.common.util.CommonUtils
import app.invoice.ui2.InvoiceTaxAdapter
import app.invoice.ui2.ProductItemAdapter
import app.news.dto.InvoiceItem
import app.news.dto.SourceRef
import app.news.dto.TargetRef
import app.invoice.payment.viewmodel.DashboardViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import kotlinx.android.synthetic.main.activity_invoice_manage.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class InvoiceManageActivity : BaseActivity(R.layout.activity_invoice_manage) {

    lateinit var invoice: InvoiceResponse
    private var editMode: Boolean = false
    private lateinit var productAdapter: ProductItemAdapter
    private lateinit var paymentAdapter: InvoiceTaxAdapter

    private val controllerLazy = viewModel<DashboardViewModel>()

    var items: MutableList<InvoiceItem> = mutableListOf()
    var additionalTaxes: MutableList<TargetRef> = mutableListOf()
    var payments: MutableList<SourceRef> = mutableListOf()

    var discountAll: String = ""
    var clientId: String = ""
    var dueDate: String = ""
    var subTotal: String = ""
    var totalAmount: String = ""
    var balance: String = ""

    private var discountValueId: String = ""
    private var discountTypeId: String = ""
    private var taxType: String = ""
    private var invoiceTransactionId: String = ""
    private var invoiceNote2: String = ""
    private var invoiceNote: String = ""
    private var generatePaymentLink: String? = "0"

    fun submitInvoice() {
        // Validate required fields
        if (invoiceIdEt.textTrimmed.isBlank()) {
            showError(R.string.invoice_id_can_t_blank)
            return
        }
        if (a_dateTv.text.isBlank()) {
            showError(R.string.date_invoice_can_t_blank)
            return
        }
        if (clientNameTv.text.isBlank()) {
            showError(R.string.client_name_can_t_blank)
            return
        }
        if (!(items?.isNotEmpty() == true)) {
            showError(R.string.product_can_t_be_empty)
            return
        }
        if (BigDecimal(totalAmount) < 0.toBigDecimal()) {
            showError(R.string.total_must_not_be_minus)
            return
        }
        if (BigDecimal(balance) < 0.toBigDecimal()) {
            showError(R.string.balance_must_not_be_minus)
            return
        }
        if (!dueDate.isBlank()) {
            val fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(discountAll)!!
            val toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dueDate)!!
            // The due date may not lie before the invoice date
            if ((toDate.time - fromDate.time) / 86400000 < 0L) {
                showError(R.string.due_dates_cannot_be_before)
                return
            }
        }

        // Collect the additional taxes that have a value
        additionalTaxes.clear()
        if (additionalTaxLl.childCount > 0) {
            for (i in 0 until additionalTaxLl.childCount) {
                val additionalTaxEt =
                    additionalTaxLl.getChildAt(i).findViewById<TextInputEditText>(R.id.additionalTaxEt
                )
                if (additionalTaxEt.text.toString().trim().isNotBlank()
                ) {
                    additionalTaxes.add(
                        TargetRef(
                            additionalTaxLl.getChildAt(i).findViewById<CheckBox>(R.id.taxNameCb).text.toString(),
                            additionalTaxLl.getChildAt(i)
                                .findViewById<TextInputEditText>(R.id.additionalTaxEt).text.toString(),
                            additionalTaxAppliedLl.getChildAt(i)
                                .findViewById<TextView>(R.id.additionalTaxAppliedTv).text.toString()
                        )
                    )
                }
            }
        }
        if (!editMode) {
            val additionalDiscountEnabled = discountTypeId == ""
            val applyTav = taxType == ""
            val apply = payments.isNotEmpty()

            showLoading()
            getController().repository.saveInvoice(
                clientId,
                discountAll,
                prefixTv.text.toString() + invoiceIdEt.textTrimmed,
                if (additionalDiscountEnabled) discountAllEt.text.toString() else "",
                if (additionalDiscountEnabled) discountAppliedTv.text.toString() else "",
                if (applyTav) taxAllNameTv.text.toString() else "",
                if (applyTav) taxAllEt.text.toString() else "",
                if (applyTav) taxAppliedTv.text.toString() else "",
                shippingFeeEt.textTrimmed,
                adjustmentEt.textTrimmed,
                if (apply) CommonUtils.formatDecimal(payments.fold(BigDecimal.ZERO) { sum, payment ->
                    sum + (payment.key?.toBigDecimal() ?: 0.toBigDecimal())
                }) else "",
                totalAmount,
                subTotal,
                remarkEt.textTrimmed,
                internalNoteEt.textTrimmed,
                headerEt.textTrimmed,
                footerEt.textTrimmed,
                invoiceNote,
                items?.map { it.productId ?: "" },
                items?.map { it.productName ?: "" },
                items?.map { it.description ?: "" },
                items?.map { it.unit ?: "" },
                items?.map { it.quantity ?: "0" },
                items?.map { it.price ?: "0" },
                items?.map { it.taxRate ?: "0" },
                items?.map { it.discount ?: "0" },
                items?.map { it.discountType ?: " " },
                items?.map { it.taxName ?: " " },
                items?.map { it.amount ?: "0" },
                additionalTaxes?.map { it.key ?: "" },
                additionalTaxes?.map { it.title ?: "" },
                additionalTaxes?.map { it.value ?: "" },
                dueDate?.run {
                    this.ifBlank {
                        null
                    }
                },
                payments?.map { it.key ?: "" },
                payments?.map { it.title ?: "" },
                payments?.map { it.value ?: "" },
                ref1Et.textTrimmed,
                ref2Et.textTrimmed,
                ref3Et.textTrimmed,
                discountTypeId,
                discountValueId,
                taxType,
                prefixTv.text.toString(),
                invoiceIdEt.textTrimmed,
                generatePaymentLink
            )
        } else {
            val additionalDiscountEnabled = discountTypeId == ""
            val applyTav = taxType == ""
            val apply = payments.isNotEmpty()

            showLoading()
            getController().repository.updateInvoice(
                clientId,
                discountAll,
                prefixTv.text.toString() + invoiceIdEt.textTrimmed,
                if (additionalDiscountEnabled) discountAllEt.text.toString() else "",
                if (additionalDiscountEnabled) discountAppliedTv.text.toString() else "",
                if (applyTav) taxAllNameTv.text.toString() else "",
                if (applyTav) taxAllEt.text.toString() else "",
                if (applyTav) taxAppliedTv.text.toString() else "",
                shippingFeeEt.textTrimmed,
                adjustmentEt.textTrimmed,
                if (apply) CommonUtils.formatDecimal(payments.fold(BigDecimal.ZERO) { sum, payment ->
                    sum + (payment.key?.toBigDecimal() ?: 0.toBigDecimal())
                }) else "0",
                totalAmount,
                subTotal,
                remarkEt.textTrimmed,
                internalNoteEt.textTrimmed,
                headerEt.textTrimmed,
                footerEt.textTrimmed,
                invoiceNote,
                items?.map { it.productId ?: "" },
                items?.map { it.productName ?: "" },
                items?.map { it.description ?: "" },
                items?.map { it.unit ?: "" },
                items?.map { it.quantity ?: "0" },
                items?.map { it.price ?: "0" },
                items?.map { it.taxRate ?: "0" },
                items?.map { it.discount ?: "0" },
                items?.map { it.discountType ?: " " },
                items?.map { it.taxName ?: " " },
                items?.map { it.amount ?: "0" },
                additionalTaxes?.map { it.key ?: "" },
                additionalTaxes?.map { it.title ?: "" },
                additionalTaxes?.map { it.value ?: "" },
                dueDate?.run {
                    this.ifBlank {
                        null
                    }
                },
                payments?.map { it.key ?: "" },
                payments?.map { it.title ?: "" },
                payments?.map { it.value ?: "" },
                ref1Et.textTrimmed,
                ref2Et.textTrimmed,
                ref3Et.textTrimmed,
                discountTypeId,
                discountValueId,
                taxType,
                prefixTv.text.toString(),
                invoiceIdEt.textTrimmed,
                invoiceTransactionId,
                generatePaymentLink
            )
        }
    }

    fun showError(@StringRes msg: Int) {
        generatePaymentLink = if (editMode) {
            invoice.isGeneratePaymentLink()
        } else null
        with(AlertDialog.Builder(this)) {
            setTitle(getString(R.string.request_error))
            setMessage(msg)
            setCancelable(true)
            setPositiveButton(getString(R.string.close), null)
            show()
        }
    }

    fun validateRequiredFields() {
        // Only evaluates the required fields; nothing is reported here
        when {
            invoiceIdEt.textTrimmed.isBlank() -> {
            }
            a_dateTv.text.isBlank() -> {
            }
            clientNameTv.text.isBlank() -> {
            }
            items?.isNotEmpty() == true ->{

            }
        }
    }

    fun showLoading() {
        CommonUtils.makeVisible(loadingRl)
    }

    fun getController(): DashboardViewModel = controllerLazy.value
}
