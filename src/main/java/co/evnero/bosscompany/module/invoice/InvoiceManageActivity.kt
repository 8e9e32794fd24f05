package co.evnero.bosscompany.module.invoice

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.StrictMode
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu

import app.core.ui.DialogCallback
import app.invoice.ui.DiscountTypeMenuListener
import app.invoice.ui.PaymentLinkDialog
import app.invoice.payment.viewmodel.DashboardViewModel
import app.invoice.ui2.PaymentAdapter
import app.invoice.ui2.ProductItemAdapter
import app.news.dto.InvoiceItem
import app.news.dto.SourceRef
import app.news.dto.TargetRef
import app.network.api.formatDecimal
import app.network.api.getPresenterFromActivity
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.showToast
import app.network.api.slideDown
import app.network.api.slideUp

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson

import unnamed.ConfirmDialogClickListener
import unnamed.DialogButtonListener

import kotlinx.android.synthetic.main.activity_invoice_manage.*

import org.koin.android.viewmodel.ext.android.viewModel

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InvoiceManageActivity : BaseActivity() {
    var invoice: InvoiceResponse? = null
    lateinit var productResponse: InvoiceProductResponse
    var clientResponse: InvoiceClientResponse? = null
    var exportReady = false
    private var clipboardManager: ClipboardManager? = null
    private var clipData: ClipData? = null
    private var editMode: Boolean = false
    private var dateInMillis: Long = 0
    private lateinit var calendar: Calendar
    lateinit var productAdapter: ProductItemAdapter
    lateinit var paymentAdapter: PaymentAdapter
    private val controller: DashboardViewModel by viewModel()
    private var items: MutableList<InvoiceItem> = ArrayList()
    private var additionalTaxes: MutableList<TargetRef> = ArrayList()
    private var payments: MutableList<SourceRef> = ArrayList()
    private var discountAll = ""
    private var clientId = ""
    private var dueDate = ""
    private var subTotal = ""
    private var totalAmount = ""
    private var balance = ""
    private var discountValueId = ""
    private var discountTypeId = ""
    private var taxType = ""
    private var invoiceTransactionId = ""
    var invoiceNote2 = ""
    private var signatureUrl = ""

    private var invoiceNote = ""
    private var clients: MutableList<InvoiceClientResponse> = ArrayList()
    private var productList: MutableList<InvoiceProductResponse> = ArrayList()

    private var isProductExpanded = true
    private var isDiscountTaxExpanded = true
    private var isPaymentExpanded = true
    private var isHeaderFooterExpanded = true
    private var isPreferenceExpanded = true

    private var generatePaymentLink = ""
    private var paymentLink = ""
    private var termsAndConditions = ""

    private val clickListener = object :View.OnClickListener{
        override fun onClick(v: View) {
            when(v.id){
                R.id.a_dateTv -> {
                    showDatePicker(
                        this@InvoiceManageActivity,
                        isDueDate = false
                    )
                }
                R.id.dueDateTv -> {
                    showDatePicker(
                        this@InvoiceManageActivity,
                        isDueDate = true
                    )
                }

                R.id.addProductBt -> {
                    if (productNameTv.text.isBlank()) {
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.input_the_product_name)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }
                    if (BigDecimal(qtyEt.text.toString().trim().ifBlank { "0" }) < BigDecimal.valueOf(1)) {
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.quantity_must_not_be_zero)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }

                    items.forEach {
                        if (it.productCode == productResponse.productCode) {
                            showToast(this@InvoiceManageActivity, R.string.product_can_t_be_same)
                            return
                        }
                    }
                    if(discountTypeId == ""){
                        if (discountItemEt.text.toString().trim().isNotBlank() &&
                            BigDecimal(discountItemEt.text.toString().trim()) > BigDecimal.valueOf(100)) {
                            AlertDialog.Builder(this@InvoiceManageActivity)
                                .setTitle(getString(R.string.request_error))
                                .setMessage(R.string.discount_must_be_less_100)
                                .setCancelable(true)
                                .setPositiveButton(getString(R.string.close), null)
                                .show()
                            return
                        }
                    }
                    if (taxType == ""){
                        if (taxItemEt.text.toString().trim().isNotBlank() &&
                            BigDecimal(taxItemEt.text.toString().trim()) > BigDecimal.valueOf(100)) {
                            AlertDialog.Builder(this@InvoiceManageActivity)
                                .setTitle(getString(R.string.request_error))
                                .setMessage(R.string.tax_must_be_less_100)
                                .setCancelable(true)
                                .setPositiveButton(getString(R.string.close), null)
                                .show()
                            return
                        }
                    }

                    items.add(
                        InvoiceItem(
                            productID = productResponse.productID,
                            productName = productResponse.productName,
                            productCode = productResponse.productCode,
                            prdPrideCode = productResponse.price ?: "0",
                            quantity = qtyEt.text.toString().trim(),
                            discountRate = if(discountTypeId == "") discountItemEt.text.toString().trim() else "",
                            discountAmount = (productResponse.price ?: "0").toBigDecimal()
                                .multiply(qtyEt.text.toString().trim().ifBlank { "0" }.toBigDecimal())
                                .multiply(if(discountTypeId == "") discountItemEt.text.toString().trim().ifBlank{"0"}.toBigDecimal() else BigDecimal.valueOf(0))
                                .divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)
                                .formatDecimal(),
                            taxRate = if(taxType == "") taxItemEt.text.toString().trim() else "",
                            taxAmount = (productResponse.price ?: "0").toBigDecimal()
                                .multiply(qtyEt.text.toString().trim().ifBlank { "0" }.toBigDecimal())
                                .multiply(if(taxType == "") taxItemEt.text.toString().trim().ifBlank { "0" }.toBigDecimal() else BigDecimal.valueOf(0))
                                .divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)
                                .formatDecimal(),

                            unitName = productResponse.unit,
                            description = descEt.textTrimmed ?: "",
                            BeforeDiscountAmount = (productResponse.price ?: "0").toBigDecimal()
                                .multiply(qtyEt.text.toString().trim().ifBlank { "0" }.toBigDecimal())
                                .formatDecimal(),
                            subTotalAmount = (productResponse.price ?: "0").toBigDecimal()
                                .multiply(qtyEt.text.toString().trim().ifBlank { "0" }.toBigDecimal())
                                .add((productResponse.price ?: "0").toBigDecimal()
                                    .multiply(qtyEt.text.toString().trim().ifBlank { "0" }.toBigDecimal())
                                    .multiply(if(taxType == "") taxItemEt.text.toString().trim().ifBlank{"0"}.toBigDecimal() else BigDecimal.valueOf(0))
                                    .divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)
                                )
                                .subtract(
                                    (productResponse.price ?: "0").toBigDecimal()
                                        .multiply(qtyEt.text.toString().trim().ifBlank { "0" }.toBigDecimal())
                                        .multiply(if(discountTypeId == "") discountItemEt.text.toString().trim().ifBlank{"0"}.toBigDecimal() else BigDecimal.valueOf(0))
                                        .divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)

                                )
                                .formatDecimal()

                        )
                    )
                    productAdapter.notifyDataSetChanged()
                    updateTotals()
                    validateRequiredFields()
                    productNameTv.text = ""
                    descEt.setTextEx("")
                    qtyEt.setText("1")
                    discountItemEt.setText("")
                    taxItemEt.setText("")
                }

                R.id.addPaymentBt -> {
                    if(invoiceIdEt.textTrimmed.isBlank()){
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.invoice_id_can_t_blank)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }
                    if(items.isEmpty()){
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.product_can_t_be_empty)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }
                    val intent = Intent(this@InvoiceManageActivity,InvoicePaymentActivity::class.java)
                    intent.putExtra("invoiceID", prefixTv.text.toString() + invoiceIdEt.textTrimmed)
                    intent.putExtra("totalAmount", totalAmount)
                    intent.putExtra("paymentList", Gson().toJson(payments))
                    startActivityForResult(intent,101)
                }

                R.id.fullPaidNowBt -> {
                    if(items.isEmpty()){
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.product_can_t_be_empty)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }
                    val total = totalAmount.toBigDecimal()
                    val paid = payments.fold(BigDecimal.ZERO) { acc, paymentItem ->
                        acc + (paymentItem.key?.toBigDecimal() ?: BigDecimal.valueOf(0))
                    }
                    // Amount still left to pay
                    val balance = total.subtract(paid)
                    if(balance <= BigDecimal.valueOf(0)){
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.payment_cannot_be_more_than_total)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    } else{
                        payments.add(
                            SourceRef(
                                key = balance.formatDecimal(),
                                value = getString(R.string.paid),
                                date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(
                                    Calendar.getInstance().time)
                            ))
                        paymentAdapter.notifyDataSetChanged()
                        updateTotals()
                    }


                }

                R.id.templateSettingBt -> {
                    startActivityForResult(
                        Intent(this@InvoiceManageActivity,InvoiceSettingActivity::class.java)
                            .putExtra("FROM_INVOICE",true)
                            .putExtra("", taxAllNameTv.text)
                            .putExtra("", taxType)
                            .putExtra("DISCOUNT_TYPE_ID",discountTypeId)
                            .putExtra("DISCOUNT_VALUE_ID",discountValueId)
                            .putExtra("",Gson().toJson(additionalTaxes.map{
                                it.key})),
                        111
                    )
                }

                R.id.clientNameTv -> {
                    startActivityForResult(
                        Intent(this@InvoiceManageActivity,
                            InvoiceManageClientListActivity::class.java)
                            .putExtra("clientList",Gson().toJson(clients))
                        ,9)
                }

                R.id.productNameTv -> {
                    startActivityForResult(
                        Intent(this@InvoiceManageActivity,
                            InvoiceManageProductListActivity::class.java)
                            .putExtra("productList",Gson().toJson(productList))
                        ,137)
                }

                R.id.clearDueDateIv -> {
                    dueDateTv.text = ""
                    dueDate = ""
                }

                R.id.discountAllSymbolTv -> {
                    PopupMenu(this@InvoiceManageActivity, discountAllSymbolTv).apply {
                        menu.add(0, Menu.NONE, 0, run {
                            val companyData =
                                getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", 0).getString(
                                    "dataCompany", null
                                )
                            val companyResponse = Gson().fromJson(
                                companyData,
                                Company::class.java
                            )

                            return@run if (companyResponse.currencyID == null || companyResponse.currencyID.isNullOrEmpty())
                                ""
                            else "${companyResponse.currencyID}"
                        })
                        menu.add(getString(R.string.percent_symbol))
                        setOnMenuItemClickListener(DiscountTypeMenuListener(this@InvoiceManageActivity))
                    }.show()
                }

                R.id.signatureBt, R.id.signatureEditTv -> {
                    exportReady = false
                    checkStoragePermissionAndExport(this@InvoiceManageActivity)
                }

                R.id.signatureClearTv -> {
                    invoiceNote = ""
                    invoiceNote2 = ""
                    signatureInvoiceCl.setGone()
                    signatureEditLl.setGone()
                    signatureBt.makeVisible()
                }

                R.id.signatureInvoiceIv -> {
                    // Full-screen viewer for the signature image
                    val viewerData = j4.u.a.d.b.a(
                        listOf(invoiceNote2),
                        object : j4.u.a.c.a<String> {
                            override fun a(imageView: ImageView, data: String) {
                                getPresenterFromActivity(this@InvoiceManageActivity).asRequest()
                                    .load(data)
                                    .into(imageView)

                            }
                        }
                    )
                    viewerData.g = signatureInvoiceIv
                    viewerData.d = false
                    val viewerDialog = j4.u.a.d.c.a(this@InvoiceManageActivity, viewerData)
                    if (viewerData.h.isNotEmpty()) {
                        viewerDialog.c = true
                        viewerDialog.a.show()
                    } else {
                        Log.w(getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
                    }
                }

                R.id.generatePaymentBt -> {
                    if (ref1Et.textTrimmed.isBlank()) {
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.reference_id_1_is_required)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }
                    if (generatePaymentLink.isNullOrEmpty() || generatePaymentLink== "") {
                        val termToCondition =
                            getString(R.string.term_and_conditions_text) + "\n\n\n" + this@InvoiceManageActivity.termsAndConditions
                        val dialogOptionListener = object : DialogCallback {
                            override fun onConfirmed() {

                            }

                            override fun onDismissed() {
                                generatePaymentLink = ""
                                if(invoiceNote2.isBlank()){
                                    submitInvoice()
                                }else{
                                    hideLoading()
                                    controller.repository.uploadSignature()
                                }
                            }

                        }
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.warning))
                            .setMessage(termToCondition)
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.yes),
                                DialogButtonListener(0, R.string.warning, this@InvoiceManageActivity, termToCondition, dialogOptionListener)
                            )
                            .setNegativeButton(
                                getString(R.string.no),
                                DialogButtonListener(1, R.string.warning, this@InvoiceManageActivity, termToCondition, dialogOptionListener)
                            )
                            .show()
                    }else{
                        val dialogOptionListener = object : DialogCallback {
                            override fun onConfirmed() {

                            }

                            override fun onDismissed() {
                                generatePaymentLink = ""
                                val id = invoiceTransactionId
                                hideLoading()
                                controller.repository.cancelPaymentLink(id)
                            }

                        }
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.warning))
                            .setMessage(getString(R.string.you_are_sure_to_cancel_this_payment_link))
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.yes),
                                ConfirmDialogClickListener(
                                    0,
                                    R.string.warning,
                                    R.string.you_are_sure_to_cancel_this_payment_link,
                                    this@InvoiceManageActivity,
                                    dialogOptionListener
                                )
                            )
                            .setNegativeButton(
                                getString(R.string.no),
                                ConfirmDialogClickListener(
                                    1,
                                    R.string.warning,
                                    R.string.you_are_sure_to_cancel_this_payment_link,
                                    this@InvoiceManageActivity,
                                    dialogOptionListener
                                )
                            )
                            .show()
                    }
                }

                R.id.toolbarSaveBt -> {
                    if(invoiceNote2.isNotBlank()){
                        hideLoading()
                        controller.repository.uploadSignature()
                    }else{
                        submitInvoice()
                    }

                }
                R.id.infoGeneratePaymentImgBt -> {
                    PaymentLinkDialog().show(supportFragmentManager,null)
                }

                R.id.paymentLinkTitleTv, R.id.copyGeneratePaymentImgBt -> {
                    if(v.id == R.id.paymentLinkTitleTv){
                        val builder = StrictMode.VmPolicy.Builder()
                        StrictMode.setVmPolicy(builder.build())

                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, paymentLink)

                        startActivity(
                            Intent.createChooser(
                                sharingIntent,
                                this@InvoiceManageActivity.getString(
                                    R.string.share_payment_link
                                )
                            )
                        )
                    }else{
                        clipboardManager =
                            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        clipData = ClipData.newPlainText("text", paymentLink)
                        clipboardManager?.setPrimaryClip(clipData ?: return)
                        Toast.makeText(this@InvoiceManageActivity, "Link Copied", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                R.id.showPreferenceTv -> {
                    if (isPreferenceExpanded) {
                        preferenceLl.slideDown()
                        showPreferenceTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_up_primary,
                            0
                        )
                    } else {
                        preferenceLl.slideUp()
                        showPreferenceTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_down_primary,
                            0
                        )
                    }
                    isPreferenceExpanded = !isPreferenceExpanded
                }

                R.id.productTitleTv -> {
                    if (isProductExpanded) {
                        productLl.slideDown()
                        productTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_up_24dp,
                            0
                        )
                    } else {
                        productLl.slideUp()
                        productTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_down_24dp,
                            0
                        )
                    }
                    isProductExpanded = !isProductExpanded
                }
                R.id.headerFooterTitleTv -> {
                    if (isHeaderFooterExpanded) {
                        headerFooterLl.slideDown()
                        headerFooterTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_up_24dp,
                            0
                        )
                    } else {
                        headerFooterLl.slideUp()
                        headerFooterTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_down_24dp,
                            0
                        )
                    }
                    isHeaderFooterExpanded = !isHeaderFooterExpanded
                }
                R.id.discountTaxTitleTv -> {
                    if (isDiscountTaxExpanded) {
                        discountTaxTitleLl.slideDown()
                        discountTaxTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_up_24dp,
                            0
                        )
                    } else {
                        discountTaxTitleLl.slideUp()
                        discountTaxTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_down_24dp,
                            0
                        )
                    }
                    isDiscountTaxExpanded = !isDiscountTaxExpanded
                }
                R.id.paymentTitleTv -> {
                    if (isPaymentExpanded) {
                        paymentLl.slideDown()
                        paymentTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_up_24dp,
                            0
                        )
                    } else {
                        paymentLl.slideUp()
                        paymentTitleTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_down_24dp,
                            0
                        )
                    }
                    isPaymentExpanded = !isPaymentExpanded
                }
            }
        }

    }

    companion object
}
