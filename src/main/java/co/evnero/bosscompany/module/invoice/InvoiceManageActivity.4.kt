package co.evnero.bosscompany.module.invoice

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.DividerItemDecoration
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.module.base.BaseActivity
import app.core.shared.feature.invoice.AdjustmentWatcher
import app.invoice.ui.ClientListObserver
import app.core.shared.feature.invoice.ClientNameWatcher
import app.core.shared.feature.invoice.DiscountAllWatcher
import app.core.shared.feature.invoice.InvoiceDateWatcher
import app.core.shared.feature.invoice.InvoiceIdWatcher
import app.invoice.ui.InvoiceLastIdObserver
import app.invoice.ui.InvoiceManageProductObserver
import app.invoice.ui.InvoiceManageSignatureObserver
import app.invoice.ui.InvoiceManageStorageObserver
import app.invoice.ui.InvoicePdfObserver2
import app.invoice.ui.InvoiceStatusObserver
import app.invoice.ui.InvoiceTemplateObserver
import app.invoice.ui.PaymentLinkObserver
import app.invoice.ui.ProductEditDialog
import app.core.shared.feature.invoice.ShippingFeeWatcher
import app.core.shared.feature.invoice.TaxAllWatcher
import app.invoice.ui2.InvoiceTaxAdapter
import app.invoice.ui2.ProductItemAdapter
import app.news.dto.InvoiceItem
import app.news.dto.SourceRef
import app.news.dto.TargetRef
import app.core.ui.ExportUtils
import app.core.shared.util.ext.GlideApp
import app.core.shared.util.ext.contextColor
import app.core.shared.util.ext.formatCurrency
import app.core.shared.util.ext.formatDateLong
import app.core.shared.util.ext.formatDecimal
import app.core.shared.util.ext.makeVisible
import app.core.shared.util.ext.setGone
import app.core.shared.util.ext.styleDisabledToolbarButton
import app.core.shared.util.ext.styleEnabledToolbarButton
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_manage.*
import unnamed.InvoiceSaveObserver
import unnamed.QuantityClickListener
import java.util.Calendar

class InvoiceManageActivity : BaseActivity() {

    companion object {
        private const val EXTRA_DATA_INVOICE = "data_invoice"
        private const val EXTRA_CAN_UPDATE = "canUpdate"
    }

    var transactionDate = ""

    var clientId = ""

    var invoice: InvoiceResponse? = null

    var dueDate = ""

    var signatureMediaPath = ""

    var taxType = ""


    var signatureId = ""

    var invoiceTransactionId: String? = ""

    var balance = ""
    var discountTypeId = ""

    var discountValueId = ""

    var taxName = ""
    var subTotal = ""
    var totalAmount = ""
    var generatePaymentLink = ""
    var paymentLink = ""
    var editMode: Boolean = false

    var timeMillis: Long = 0
    lateinit var calendar: Calendar
    lateinit var productAdapter: ProductItemAdapter
    lateinit var paymentAdapter: InvoiceTaxAdapter
    var items: MutableList<InvoiceItem> = ArrayList()
    var additionalTaxes: MutableList<TargetRef> = ArrayList()
    var payments: MutableList<SourceRef> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_manage)
        setSupportActionBar(toolbarSaveTb)
        calendar = Calendar.getInstance()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        productAdapter = ProductItemAdapter(items, ProductEditDialog(this, items))
        paymentAdapter = InvoiceTaxAdapter(payments) {}

        productListRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        paymentListRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        productListRv.setAdapter(productAdapter)
        paymentListRv.setAdapter(paymentAdapter)

        controller.lazyRecords.value.observe(this, InvoiceSaveObserver(0, this))
        controller.lazyBalances.value.observe(this, InvoiceSaveObserver(1, this))
        controller.lazyAlerts.value.observe(this, ClientListObserver(this))
        controller.lazyGoals.value.observe(this, InvoiceTemplateObserver(this))
        controller.lazyTrends.value.observe(this, InvoiceManageProductObserver(this))
        controller.lazyActivity.value.observe(this, InvoiceManageStorageObserver(this))
        controller.lazyCharts.value.observe(this, InvoiceManageSignatureObserver(this))
        controller.lazyTargets.value.observe(this, InvoicePdfObserver2(this))
        controller.lazyInsights.value.observe(this, InvoiceLastIdObserver(this))
        controller.lazyForecast.value.observe(this, PaymentLinkObserver(this))
        controller.lazyRanking.value.observe(this, InvoiceStatusObserver(this))

        showLoading()
        controller.repository.getClientList()
        showLoading()
        controller.repository.getPrefixNoLast()
        showLoading()
        controller.repository.getTemplate()
        intent.getStringExtra(EXTRA_DATA_INVOICE)?.takeIf { it.isNotBlank() }?.let { json ->
            val invoice = Gson().fromJson(
                intent.getStringExtra(EXTRA_DATA_INVOICE),
                InvoiceResponse::class.java
            ).also { this@InvoiceManageActivity.invoice = it }
            editMode = true
            invoiceTransactionId = invoice.invoiceTransactionID.orEmpty()
            clientId = invoice.clientID.orEmpty()
            transactionDate = invoice.dateTransaction.orEmpty()
            dueDate = invoice.dueDate.orEmpty()
            signatureId = invoice.signatureID.orEmpty()
            signatureMediaPath = invoice.signatureMediaPath.orEmpty()
            discountTypeId = invoice.discountTypeID ?: "1"
            discountValueId = invoice.discountValueID ?: "1"
            taxType = invoice.taxTypeID ?: "1"
            balance = invoice.balance.orEmpty()
            subTotal = invoice.subTotal.orEmpty()
            totalAmount = invoice.totalAmount.orEmpty()
            generatePaymentLink = invoice.isGeneratePaymentLink
            paymentLink = invoice.urlPaymentLink.orEmpty()
            prefixTv.text = if (invoice.prefix.isNullOrBlank()) "INV" else invoice.prefix
            invoiceIdEt.setTextEx(invoice.prefixNo)
            clientNameTv.text = invoice.companyClientName
            discountAllSymbolTv.text = if (invoice.discountValueID == "") {
                val company = Gson().fromJson(
                    getSharedPreferences(
                        "co.evnero.bosscompany.SharedPref.FiveFour",
                        Context.MODE_PRIVATE
                    )
                        .getString("dataCompany", null), Company::class.java
                )
                if (company.currencyID.isNullOrEmpty()){
                    ""
                }else{
                    company.currencyID
                }
            } else {
                this@InvoiceManageActivity.getString(R.string.percent_symbol)
            }
            remarkEt.setTextEx(invoice.remarks)
            headerEt.setTextEx(invoice.header)
            footerEt.setTextEx(invoice.footer)
            internalNoteEt.setText(invoice.internalNote)
            ref1Et.setTextEx(invoice.ref1)
            ref2Et.setTextEx(invoice.ref2)
            ref3Et.setTextEx(invoice.ref3)
            a_dateTv.text = transactionDate.formatDateLong()
            discountAllEt.setText(invoice.discount)
            taxAllEt.setText(invoice.tax)
            discountAppliedTv.text = invoice.discountValue
            taxAppliedTv.text = invoice.taxValue
            shippingFeeEt.setText(invoice.shipping)
            adjustmentEt.setTextEx(invoice.adjustment)
            totalAmountTv.text = invoice.totalAmount
            subTotalTv.text = invoice.subTotal
            balanceTv.text = balance.formatCurrency(this@InvoiceManageActivity)
            taxAllNameTv.text = invoice.taxName
            headerEt.setTextEx(invoice.header)
            footerEt.setTextEx(invoice.footer)
            if (dueDate.isNotBlank()) {
                dueDateTv.text = dueDate.formatDateLong()
            }
            if (signatureId.isNotBlank()) {
                this@InvoiceManageActivity.signatureInvoiceCl.makeVisible()
                this@InvoiceManageActivity.signatureEditLl.makeVisible()
                this@InvoiceManageActivity.signatureBt.setGone()
                GlideApp.with(this@InvoiceManageActivity)
                    .load(invoice.signatureMediaPath)
                    .into(this@InvoiceManageActivity.signatureInvoiceIv)
            } else {
                this@InvoiceManageActivity.signatureInvoiceCl.setGone()
                this@InvoiceManageActivity.signatureEditLl.setGone()
                this@InvoiceManageActivity.signatureBt.makeVisible()
            }

            invoice.invoiceProductList.takeUnless { it.isNullOrEmpty() }?.let {
                items.clear()
                invoice.invoiceProductList?.forEach { products ->
                    items.add(
                        InvoiceItem(
                            products?.productID,
                            products?.productName.takeUnless { it.isNullOrEmpty() }
                                ?: products?.productName2,
                            products?.productCode,
                            products?.price,
                            products?.qty,
                            products?.productDiscountPercent,
                            products?.productDiscountValue,
                            products?.productTaxPercent,
                            products?.productTaxValue,
                            products?.unit,
                            products?.description,
                            products?.price?.toBigDecimal()!!
                                .multiply(products.qty?.toBigDecimal()!!)
                                .formatDecimal(),
                            products.totalPrice
                        )
                    )
                    productAdapter.notifyDataSetChanged()
                    validateRequiredFields()
                }
            }

            invoice.invoicePaymentList.takeUnless { it.isNullOrEmpty() }?.let {
                payments.clear()
                invoice.invoicePaymentList?.forEach { payment ->
                    payments.add(
                        SourceRef(
                            payment?.amount, payment?.description, payment?.date
                        )
                    )
                    paymentAdapter.notifyDataSetChanged()
                }
            }

            invoice.addtionalTaxListInvoice.takeUnless { it.isNullOrEmpty() }?.let {
                additionalTaxes.clear()
                invoice.addtionalTaxListInvoice?.forEach { tax ->
                    additionalTaxes.add(
                        TargetRef(tax?.additionalTaxName, tax?.tax, tax?.taxValue)
                    )
                }
            }
            bindTaxes(additionalTaxes, invoice.discountValueID, invoice.discountTypeID, taxType, invoice.taxName)
            updateTotals()
            if (!intent.getBooleanExtra(EXTRA_CAN_UPDATE, true)) {
                toolbarSaveBt.setGone()
            }
        }
        if (!editMode) {
            showLoading()
            controller.repository.getSignatureData()
            showLoading()
            controller.repository.getCompanyCurrencies()
            toolbarSaveBt.styleEnabledToolbarButton()
        }
        supportActionBar?.run {
            title = getString(if (editMode) R.string.manage_invoice else R.string.add_invoice)
            setDisplayHomeAsUpEnabled(true)
        }
        if (editMode && generatePaymentLink == ""){
            toolbarSaveBt.styleDisabledToolbarButton()
        }else{
            toolbarSaveBt.styleEnabledToolbarButton()
        }
        headerFooterTitleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_24dp,0)
        paymentTitleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_24dp,0)
        discountTaxTitleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_24dp,0)
        productTitleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_24dp,0)
        showPreferenceTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down_primary,0)
        showPreferenceTv.text = getString(R.string.show_advance_option)
        discountAllAppliedSymbolTv.text = ExportUtils.getCurrencyCode(this@InvoiceManageActivity)
        taxAllAppliedSymbolTv.text = ExportUtils.getCurrencyCode(this@InvoiceManageActivity)
        // --- EVENT LISTENER ---
        discountAllEt.addTextChangedListener(DiscountAllWatcher(this))
        taxAllEt.addTextChangedListener(TaxAllWatcher(this))
        shippingFeeEt.addTextChangedListener(ShippingFeeWatcher(this))
        adjustmentEt.addTextChangedListener(AdjustmentWatcher(this))
        invoiceIdEt.addTextChangedListener(InvoiceIdWatcher(this))
        a_dateTv.addTextChangedListener(InvoiceDateWatcher(this))
        clientNameTv.addTextChangedListener(ClientNameWatcher(this))
        a_dateTv.setOnClickListener(clickListener)
        dueDateTv.setOnClickListener(clickListener)
        clientNameTv.setOnClickListener(clickListener)
        productNameTv.setOnClickListener(clickListener)
        addProductBt.setOnClickListener(clickListener)
        templateSettingBt.setOnClickListener(clickListener)
        discountAllSymbolTv.setOnClickListener(clickListener)
        toolbarSaveBt.setOnClickListener(clickListener)
        signatureBt.setOnClickListener(clickListener)
        addPaymentBt.setOnClickListener(clickListener)
        signatureEditTv.setOnClickListener(clickListener)
        signatureClearTv.setOnClickListener(clickListener)
        signatureInvoiceIv.setOnClickListener(clickListener)
        fullPaidNowBt.setOnClickListener(clickListener)
        productTitleTv.setOnClickListener(clickListener)
        discountTaxTitleTv.setOnClickListener(clickListener)
        paymentTitleTv.setOnClickListener(clickListener)
        headerFooterTitleTv.setOnClickListener(clickListener)
        showPreferenceTv.setOnClickListener(clickListener)
        clearDueDateIv.setOnClickListener(clickListener)
        generatePaymentBt.setOnClickListener(clickListener)
        infoGeneratePaymentImgBt.setOnClickListener(clickListener)
        paymentLinkTitleTv.setOnClickListener(clickListener)
        copyGeneratePaymentImgBt.setOnClickListener(clickListener)

        val inc = plusQtyIv
        val dec = minQtyIv
        val etQty = qtyEt
        val currentQty = etQty.text.toString().toBigDecimal()
        if (currentQty <= 1.toBigDecimal()) {
            dec.setColorFilter(contextColor(R.color.colorGray))
        }

        inc.setOnClickListener(QuantityClickListener(0, this, etQty, dec))
        dec.setOnClickListener(QuantityClickListener(1, this, etQty, dec))
    }

}
