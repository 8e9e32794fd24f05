/*
 * Runs the screen for creating or editing one invoice. The product lines, payments and additional
 * taxes live in mutable lists that their adapters also hold, and totals are worked out in
 * BigDecimal from those lists and the form fields. The finished invoice goes to the view model's
 * repository: with a non-blank invoice JSON extra the form is filled from it and saved through
 * updateInvoice, otherwise products are loaded and it is saved through createInvoice. The client,
 * product, payment and template-setting screens return their picks through onActivityResult, after
 * which taxes are redrawn and updateTotals runs again. Repository results arrive through the
 * LiveData observers registered in onCreate, and showLoading precedes each request. The signature
 * flow first needs the storage permission, and exportReady decides whether that permission leads
 * to the signature dialog or to saveInvoice.
 */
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
import app.invoice.ui2.ProductItemAdapter
import app.news.dto.InvoiceItem
import app.news.dto.SourceRef
import app.news.dto.TargetRef
import app.network.api.plainDecimal as formatDecimal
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
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.Manifest
import android.app.DatePickerDialog
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.invoice.ui.ActivityCloser
import app.invoice.ui.InvoiceDateSetListener
import app.core.ui.SuccessDialogListener
import app.network.api.formatCurrency
import app.network.api.showToastMessage
import app.network.api.styleDisabledButton
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledButton
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.data.response.InvoiceTemplateResponse
import com.google.android.material.textfield.TextInputEditText
import com.xw.repo.XEditText
import com.google.gson.reflect.TypeToken
import app.invoice.ui2.InvoiceTaxAdapter
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.DividerItemDecoration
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
import app.core.ui.ExportUtils
import com.bumptech.glide.Glide as GlideApp
import app.network.api.contextColor
import app.network.api.formatDateLong
import unnamed.InvoiceSaveObserver
import unnamed.QuantityClickListener
import android.annotation.SuppressLint
import android.widget.CheckBox
import app.invoice.ui.TaxToggleListener as InvoiceTaxToggleListener
import app.invoice.ui.TaxAmountWatcher
import app.network.api.gone
import app.network.api.visible
import com.github.gcacace.signaturepad.views.SignaturePad
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.ArrayList
import androidx.annotation.StringRes
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Keeps the form's state in public mutable fields so that the observers, text watchers and
 * listeners built with this activity as their argument can read and change it; amounts are held as
 * strings and parsed into BigDecimal each time a total is worked out.
 */
class InvoiceManageActivity : BaseActivity() {
    /**
     * Parsed from the EXTRA_DATA_INVOICE extra in onCreate and left null for a new invoice;
     * showError restores the payment-link flag from it and updateTotals reads its isPaid value,
     * both through ?. so a null invoice simply skips them.
     */
    var invoice: InvoiceResponse? = null
    /**
     * Product last picked on the product list screen (request 137); the add-product branch reads
     * it, and as a lateinit property any read before the first pick throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productResponse: InvoiceProductResponse
    var clientResponse: InvoiceClientResponse? = null
    /**
     * Decides what follows once the storage permission is held: false opens the signature dialog,
     * true calls saveInvoice. The signature buttons set it to false right before the permission
     * check.
     */
    var exportReady = false
    var clipboardManager: ClipboardManager? = null
    var clipData: ClipData? = null
    /**
     * True once an invoice was parsed from the intent; it picks updateInvoice over createInvoice
     * in submitInvoice, sets the toolbar title, skips the product load and selects which
     * payment-link value showError(Int) restores.
     */
    var editMode: Boolean = false
    var dateInMillis: Long = 0
    /**
     * Assigned in onCreate before any date picker can open; showDatePicker reads its year, month
     * and day as the picker's starting date.
     */
    lateinit var calendar: Calendar
    /**
     * Both adapters are constructed in onCreate with the items and payments lists, and every
     * change to those lists is made in place with clear, add or set and followed by
     * notifyDataSetChanged.
     */
    lateinit var productAdapter: ProductItemAdapter
    lateinit var paymentAdapter: InvoiceTaxAdapter
    /**
     * View model whose repository starts every request and whose LiveData fields carry the results
     * to the observers registered in onCreate.
     */
    private val controller: DashboardViewModel by viewModel()
    /**
     * Product lines of the invoice, also handed to ProductEditDialog in onCreate; updateTotals
     * sums their amount values, and the save calls send them as parallel per-field lists in this
     * order.
     */
    var items: MutableList<InvoiceItem> = ArrayList()
    /**
     * Additional taxes with the tax name in key, the entered amount in title and the applied
     * amount in value, matching how bindTaxes fills each row pair and how submitInvoice reads them
     * back from the views.
     */
    var additionalTaxes: MutableList<TargetRef> = ArrayList()
    /**
     * Payments with the amount string in key, a label in title and a yyyy-MM-dd HH:mm:ss time in
     * value; every total sums the keys, a null key counting as zero.
     */
    var payments: MutableList<SourceRef> = ArrayList()
    /**
     * Holds the invoice date: onCreate copies transactionDate into it, submitInvoice parses it as
     * yyyy-MM-dd for the due-date check, and it is the second argument of createInvoice,
     * updateInvoice and updateInvoiceDetail.
     */
    var discountAll = ""
    var clientId = ""
    /**
     * Kept in yyyy-MM-dd form because submitInvoice parses it that way; blank means no due date,
     * and the clear icon empties it together with dueDateTv.
     */
    var dueDate = ""
    /**
     * subTotal, totalAmount and balance are written by updateTotals as formatted decimal strings
     * and sent as they stand; submitInvoice and the full-payment branch parse them with
     * BigDecimal, so they must hold a number by then.
     */
    var subTotal = ""
    var totalAmount = ""
    var balance = ""
    /**
     * The type ids are set by bindTaxes, which falls back to "1" for null. An empty discountTypeId
     * or taxType makes the add-product branch use the per-item rate fields and makes updateTotals
     * and the save calls use the invoice-wide discount and tax fields.
     */
    var discountValueId = ""
    var discountTypeId = ""
    var taxType = ""
    /**
     * Identifies the stored invoice: passed to updateInvoice, and to cancelPaymentLink when a
     * generated link is cancelled.
     */
    var invoiceTransactionId = ""
    /**
     * Path or URL of the signature image: shown in the full-screen viewer and decoded from disk by
     * saveInvoice when invoiceId is blank; while it is non-blank the toolbar save and the
     * payment-link flow call selectInvoice(null) instead of submitInvoice.
     */
    var invoiceNote2 = ""
    var signatureUrl = ""

    /**
     * Signature id sent as the signature argument of createInvoice and updateInvoice; onCreate
     * loads it from the invoice's signatureID and the signature clear link empties it.
     */
    var invoiceNote = ""
    var clients: MutableList<InvoiceClientResponse> = ArrayList()
    var productList: MutableList<InvoiceProductResponse> = ArrayList()

    /**
     * Expanded flags of the five collapsible sections; each title click slides its section
     * according to the current flag and then flips it.
     */
    var isProductExpanded = true
    var isDiscountTaxExpanded = true
    var isPaymentExpanded = true
    var isHeaderFooterExpanded = true
    var isPreferenceExpanded = true

    /**
     * Payment-link flag taken from the loaded invoice. In updateTotals "" locks manual payment and
     * saving and shows the link section; on the payment-link button null or "" opens the terms
     * dialog and any other value opens the cancel confirmation. It is passed last to createInvoice
     * and updateInvoice.
     */
    var generatePaymentLink: String? = null
    /**
     * URL handed on by the share chooser and the copy button; loaded from the invoice's
     * urlPaymentLink.
     */
    var paymentLink = ""
    /**
     * Appended under the fixed terms text in the payment-link warning dialog.
     */
    var termsAndConditions = ""

    var transactionDate = ""
    var signatureMediaPath = ""
    var signatureId = ""
    var taxName = ""
    var timeMillis: Long = 0
    var timestamp: Long = 0
    var receiptPrefix: String = ""
    var invoiceQuotationNo: String = ""
    var paymentPrefix: String = ""
    var isModeEdit = false
    /**
     * Read by saveInvoice as an image URL: when non-blank the image is downloaded from it and
     * Base64-encoded instead of reading invoiceNote2 from disk.
     */
    var invoiceId = ""
    /**
     * Second view model delegate; getController() returns its value, and saveInvoice and
     * submitInvoice reach the repository through it.
     */
    private val controllerLazy = viewModel<DashboardViewModel>()


    /**
     * Handles every view wired to it in onCreate by matching the view id; a return inside a branch
     * ends the click after a failed check, leaving the lists and totals untouched.
     */
    private val clickListener = object :View.OnClickListener{
        override fun onClick(v: View) {
            when(v.id){
                // Both date labels open the same picker; the isDueDate flag passed on to
                // InvoiceDateSetListener is the only difference between them.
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
                    // Checks run in order, each stopping the click with a dialog or toast: a
                    // product name must be shown, the quantity must be at least 1 (blank counts as
                    // 0), the product code must not already be on the invoice, and per-item
                    // discount or tax rates above 100 are refused only while their type id is
                    // empty.
                    if (productNameTv.text.isBlank()) {
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.input_the_product_name)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }
                    // BigDecimal throws NumberFormatException on non-numeric text, so the quantity
                    // field is expected to hold a plain number when this runs.
                    if (BigDecimal(qtyEt.text.toString().trim().ifBlank { "0" }) < BigDecimal.valueOf(1)) {
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.quantity_must_not_be_zero)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }

                    // Duplicates are found by productCode alone, so a product already listed
                    // cannot be added again even with another quantity or description.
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

                    // Amounts use the picked price (null counts as 0), the quantity and the rates;
                    // each divide keeps the scale of its dividend with HALF_EVEN. Price 19.99,
                    // quantity 3, discount 5 and tax 7 give 59.97 before discount, 299.85/100 =
                    // 3.00 discount, 419.79/100 = 4.20 tax and 59.97 + 4.20 - 3.00 = 61.17
                    // subtotal, before formatDecimal. A rate whose type id is not empty counts as
                    // 0.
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
                    // The adapter is refreshed from the shared list before updateTotals recomputes
                    // from it; the inputs are then reset for the next line with the quantity back
                    // at 1.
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
                    // Opening the payment screen needs an invoice number and at least one product;
                    // its result returns as request 101 carrying the full payment list.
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
                    // The invoice id goes as prefix plus number, the same string the save calls
                    // send, along with the current total and the payments as JSON.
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
                    // totalAmount is the string last written by updateTotals; with items present
                    // it holds a number.
                    val total = totalAmount.toBigDecimal()
                    // Only the missing part is added as one payment: total 500 with payments of
                    // 200 and 100 leaves 200, stored as a new payment dated now; when nothing is
                    // left or more was paid, an error dialog is shown instead.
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
                        // The adapter shares payments, so it is notified before updateTotals
                        // recomputes the balance, which comes to zero when totalAmount is
                        // unchanged.
                        payments.add(
                            SourceRef(
                                key = balance.formatDecimal(),
                                title = getString(R.string.paid),
                                value = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(
                                    Calendar.getInstance().time)
                            ))
                        paymentAdapter.notifyDataSetChanged()
                        updateTotals()
                    }


                }

                // Opens template settings with the current discount and tax settings and the
                // additional tax names as a JSON list; the chosen settings return as request 111.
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

                // The client list is sent as JSON and the pick returns as request 9 under
                // clientSelected.
                R.id.clientNameTv -> {
                    startActivityForResult(
                        Intent(this@InvoiceManageActivity,
                            InvoiceManageClientListActivity::class.java)
                            .putExtra("clientList",Gson().toJson(clients))
                        ,9)
                }

                // The product list is sent as JSON and the pick returns as request 137 under
                // productSelected.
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

                // Builds a two-entry menu on each click: first the company currency from the
                // dataCompany JSON in shared preferences, or "" when it has none, then the percent
                // symbol; DiscountTypeMenuListener handles the choice.
                R.id.discountAllSymbolTv -> {
                    PopupMenu(this@InvoiceManageActivity, discountAllSymbolTv).apply {
                        menu.add(0, Menu.NONE, 0, run {
                            val companyData =
                                getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString(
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

                // Both signature buttons reset exportReady so that, once the permission is held or
                // granted, the signature dialog opens rather than saveInvoice.
                R.id.signatureBt, R.id.signatureEditTv -> {
                    exportReady = false
                    checkStoragePermissionAndExport(this@InvoiceManageActivity)
                }

                // Clearing drops both the signature id sent on save and the image path, and swaps
                // the preview back to the add-signature button.
                R.id.signatureClearTv -> {
                    invoiceNote = ""
                    invoiceNote2 = ""
                    signatureInvoiceCl.setGone()
                    signatureEditLl.setGone()
                    signatureBt.makeVisible()
                }

                R.id.signatureInvoiceIv -> {
                    // Full-screen viewer for the signature image
                    val viewerData = com.stfalcon.imageviewer.StfalconImageViewer.Builder(this@InvoiceManageActivity,
                        listOf(invoiceNote2),
                        object : com.stfalcon.imageviewer.loader.ImageLoader<String> {
                            override fun loadImage(imageView: ImageView, data: String) {
                                getPresenterFromActivity(this@InvoiceManageActivity)
                                    .load(data)
                                    .into(imageView)

                            }
                        }
                    )
                    viewerData.withTransitionFrom(signatureInvoiceIv)
                    viewerData.withHiddenStatusBar(false)
                    // The viewer is built either way but shown only when there is an image path;
                    // otherwise a warning is logged.
                    if (invoiceNote2.isNotEmpty()) {
                        viewerData.show()
                    } else {
                        Log.w(getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
                    }
                }

                R.id.generatePaymentBt -> {
                    // Both link actions need reference 1 filled in first.
                    if (ref1Et.textTrimmed.isBlank()) {
                        AlertDialog.Builder(this@InvoiceManageActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.reference_id_1_is_required)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }
                    // Null or "" leads to the terms dialog for a new link, any other value to the
                    // cancel confirmation. In both cases the dialog's button listeners receive
                    // dialogOptionListener, and its onDismissed carries out the action.
                    if (generatePaymentLink.isNullOrEmpty() || generatePaymentLink== "") {
                        val termToCondition =
                            getString(R.string.term_and_conditions_text) + "\n\n\n" + this@InvoiceManageActivity.termsAndConditions
                        val dialogOptionListener = object : DialogCallback {
                            override fun onConfirmed() {

                            }

                            // Sets the flag to "" and then saves: with no signature image path
                            // through submitInvoice, which sends the flag; otherwise it hides the
                            // loader and calls selectInvoice(null).
                            override fun onDismissed() {
                                generatePaymentLink = ""
                                if(invoiceNote2.isBlank()){
                                    submitInvoice()
                                }else{
                                    hideLoading()
                                    controller.repository.selectInvoice(null)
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

                            // Sets the flag to "" and asks the repository to cancel the link of
                            // this invoice by its transaction id.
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

                // With a signature image path the save goes through selectInvoice(null); without
                // one it goes through submitInvoice and its checks.
                R.id.toolbarSaveBt -> {
                    if(invoiceNote2.isNotBlank()){
                        hideLoading()
                        controller.repository.selectInvoice(null)
                    }else{
                        submitInvoice()
                    }

                }
                R.id.infoGeneratePaymentImgBt -> {
                    PaymentLinkDialog().show(supportFragmentManager,null)
                }

                R.id.paymentLinkTitleTv, R.id.copyGeneratePaymentImgBt -> {
                    if(v.id == R.id.paymentLinkTitleTv){
                        // Sets a VM policy built with no detections or penalties, then offers
                        // paymentLink as plain text through a chooser.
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
                        // The copy button puts paymentLink on the clipboard under the label text
                        // and confirms with a toast.
                        clipboardManager =
                            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        clipData = ClipData.newPlainText("text", paymentLink)
                        clipboardManager?.setPrimaryClip(clipData ?: return)
                        Toast.makeText(this@InvoiceManageActivity, "Link Copied", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                // The flags start true while onCreate draws down arrows, so the first tap on a
                // title runs slideDown and shows the up arrow; the flag flips afterwards, so the
                // next tap runs slideUp.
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

                // The product, header/footer, discount/tax and payment sections follow the same
                // pattern with the 24dp arrows.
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

    /**
     * Order matters: layout and adapters first, then observers, then requests, so results from the
     * view model find the views and lists ready. The edit block sets field texts before the text
     * watchers are attached near the end, so filling the form does not fire them.
     */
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

        // Each LiveData of the view model gets its own observer bound to this activity; the two
        // save-result streams share InvoiceSaveObserver and differ only by its first argument, 0
        // or 1.
        controller.lazyRecords.observe(this, InvoiceSaveObserver<Any>(0, this))
        controller.lazyBalances.observe(this, InvoiceSaveObserver<Any>(1, this))
        controller.lazyAlerts.observe(this, ClientListObserver(this))
        controller.lazyGoals.observe(this, InvoiceTemplateObserver(this))
        controller.lazyTrends.observe(this, InvoiceManageProductObserver(this))
        controller.lazyActivity.observe(this, InvoiceManageStorageObserver(this))
        controller.lazyCharts.observe(this, InvoiceManageSignatureObserver(this))
        controller.lazyTargets.observe(this, InvoicePdfObserver2<Any>(this))
        controller.lazyInsights.observe(this, InvoiceLastIdObserver<Any>(this))
        controller.lazyForecast.observe(this, PaymentLinkObserver(this))
        controller.lazyRanking.observe(this, InvoiceStatusObserver(this))

        // Every request is preceded by showLoading; the overlay goes away only through
        // hideLoading.
        showLoading()
        controller.repository.getClientList()
        showLoading()
        controller.repository.getPrefixNoLast()
        showLoading()
        controller.repository.getTemplate()
        // Only a non-blank invoice extra switches to edit mode; the JSON is parsed from the extra
        // and stored in the invoice field.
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
            // a save sends the invoice date and signature from these
            discountAll = transactionDate
            invoiceNote = signatureId
            // Missing type ids fall back to "1", the same default bindTaxes uses.
            discountTypeId = invoice.discountTypeID ?: "1"
            discountValueId = invoice.discountValueID ?: "1"
            taxType = invoice.taxTypeID ?: "1"
            balance = invoice.balance.orEmpty()
            subTotal = invoice.subTotal.orEmpty()
            totalAmount = invoice.totalAmount.orEmpty()
            generatePaymentLink = invoice.isGeneratePaymentLink
            paymentLink = invoice.urlPaymentLink.orEmpty()
            // An invoice without a prefix shows INV.
            prefixTv.text = if (invoice.prefix.isNullOrBlank()) "INV" else invoice.prefix
            invoiceIdEt.setTextEx(invoice.prefixNo)
            clientNameTv.text = invoice.companyClientName
            // This symbol is set again by the bindTaxes call at the end of this block, which
            // decides by discountValueId instead.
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
            // A stored signature id shows the preview and edit links and loads the image with
            // Glide; without one the add-signature button is shown.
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

            // Product lines are rebuilt from the server list; the name falls back to productName2
            // when empty, and price and qty must both be present because the before-discount
            // amount applies !! to them. A null or empty list leaves items as they are.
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

            // Payments and additional taxes are copied field by field into the local types; a null
            // or empty list leaves the current list untouched.
            invoice.invoicePaymentList.takeUnless { it.isNullOrEmpty() }?.let {
                payments.clear()
                invoice.invoicePaymentList?.forEach { payment ->
                    payments.add(
                        SourceRef(
                            payment?.key, payment?.title, payment?.value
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
            // bindTaxes redraws the tax rows and overwrites the type ids from the invoice values,
            // so the updateTotals call after it works with the final settings.
            bindTaxes(additionalTaxes, invoice.discountValueID, invoice.discountTypeID, taxType, invoice.taxName)
            updateTotals()
            // A caller can open the invoice without saving by passing canUpdate as false, which
            // hides the save button.
            if (!intent.getBooleanExtra(EXTRA_CAN_UPDATE, true)) {
                toolbarSaveBt.setGone()
            }
        }
        // Only a new invoice loads products from the repository, and that request is made twice
        // here, each with its own showLoading.
        if (!editMode) {
            showLoading()
            controller.repository.getProducts()
            showLoading()
            controller.repository.getProducts()
            toolbarSaveBt.styleEnabledToolbarButton()
        }
        supportActionBar?.run {
            title = getString(if (editMode) R.string.manage_invoice else R.string.add_invoice)
            setDisplayHomeAsUpEnabled(true)
        }
        // A loaded invoice whose payment-link flag is "" starts with saving disabled; updateTotals
        // applies the same rule whenever it runs.
        if (editMode && generatePaymentLink == ""){
            toolbarSaveBt.styleDisabledToolbarButton()
        }else{
            toolbarSaveBt.styleEnabledToolbarButton()
        }
        // Every section starts with a down arrow while its expanded flag starts true.
        headerFooterTitleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_24dp,0)
        paymentTitleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_24dp,0)
        discountTaxTitleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_24dp,0)
        productTitleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_24dp,0)
        showPreferenceTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down_primary,0)
        showPreferenceTv.text = getString(R.string.show_advance_option)
        // The applied discount and tax labels show the currency code from ExportUtils.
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
        // qtyEt must already hold a number from the layout, since toBigDecimal throws otherwise; a
        // quantity of 1 or less greys the minus icon.
        val currentQty = etQty.text.toString().toBigDecimal()
        if (currentQty <= 1.toBigDecimal()) {
            dec.setColorFilter(contextColor(R.color.colorGray))
        }

        // The two quantity images share QuantityClickListener, with 1 for plus and 0 for minus,
        // both given the product section layout.
        inc.setOnClickListener(QuantityClickListener(1, productLl))
        dec.setOnClickListener(QuantityClickListener(0, productLl))
    }

    /**
     * Without a template the tax rows are cleared and all three type ids set to "1" with the
     * default tax name; with one, its additional taxes replace the current list and its type ids,
     * header and footer are applied. Reached through the companion's applyTemplate.
     */
    fun applyTemplate(template: InvoiceTemplateResponse?) {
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

    /**
     * Works out subtotal, invoice-wide discount and tax, total and balance from items, the form
     * fields and payments, writes the three string fields and their labels, then styles the
     * payment and save buttons by balance and payment-link flag. With no items only the three
     * labels are set to 0 and a toast is shown; the fields keep their values.
     */
    fun updateTotals() {
        if (items.isEmpty()) {
            findViewById<TextView>(R.id.totalAmountTv).text = formatCurrency("0", this)
            findViewById<TextView>(R.id.balanceTv).text = formatCurrency("0", this)
            findViewById<TextView>(R.id.subTotalTv).text = formatCurrency("0", this)
            showToast(this, R.string.product_can_t_be_empty)
        } else {


            // The subtotal is the sum of each item's amount, null counting as 0.
            val subTotal = items.map { it.amount?.let { amount -> BigDecimal(amount) } ?: BigDecimal.ZERO }.fold(BigDecimal.ZERO) { acc, amount -> acc + amount }.formatDecimal()

            // The invoice-wide discount counts only while discountTypeId is empty. Then an empty
            // discountValueId treats the field as a percent of the subtotal and any other value
            // takes the field as the amount itself: subtotal 200 with 10 entered gives 20 or 10.
            // Kotlin's / on BigDecimal divides with HALF_EVEN at the dividend's scale.
            val discountApplied =
                (if (discountTypeId == "") findViewById<TextInputEditText>(R.id.discountAllEt).text.toString().trim().ifBlank { "0" } else "0").let { perc ->
                    if (discountTypeId != "") "0"
                    else if (discountValueId == "") ((BigDecimal(subTotal) * BigDecimal(perc)) / BigDecimal.valueOf(
                        100
                    )).formatDecimal()
                    else perc
                }


            // The invoice-wide tax is always a percentage of the subtotal: 200 at 7 gives 14, and
            // any non-empty taxType makes it 0.
            val taxAllPercentage =
                if (taxType == "") findViewById<TextInputEditText>(R.id.taxAllEt).text.toString().trim().ifBlank { "0" } else "0"
            val taxApplied = if (taxType == "") ((BigDecimal(subTotal) * BigDecimal(taxAllPercentage)) / BigDecimal.valueOf(100)).formatDecimal() else "0"

            // Blank shipping and adjustment count as 0.
            val shippingFee = findViewById<XEditText>(R.id.shippingFeeEt).textTrimmed.ifBlank { "0" }
            val adjustment = findViewById<XEditText>(R.id.adjustmentEt).textTrimmed.ifBlank { "0" }

            val taxList = if(findViewById<LinearLayout>(R.id.additionalTaxLl).childCount > 0) findViewById<LinearLayout>(R.id.additionalTaxLl).children.map{ (it.findViewById<TextView>(R.id.additionalTaxEt)).text.toString().ifBlank { "0" }} else arrayOf("").asSequence()
            taxList.forEach {taxName ->
                findViewById<LinearLayout>(R.id.additionalTaxAppliedLl).children.map{
                    val tv = it.findViewById<TextView>(R.id.additionalTaxNameAppliedTv)
                    tv.text == taxName
                }
            }
            // The applied amount label of each additional tax row is read back as text; the totals
            // add these as doubles and wrap the string of the sum, so 3 and 2.5 become 5.5.
            val taxAppliedList = findViewById<LinearLayout>(R.id.additionalTaxAppliedLl).children.map{ it.findViewById<TextView>(R.id.additionalTaxAppliedTv).text.toString() }

            // Payments sum their keys; a null key counts as 0.
            val totalPayment = payments.map { if(it.key != null )BigDecimal(it.key!!) else  BigDecimal.valueOf(0) }.fold(BigDecimal.ZERO) {acc, amount -> acc + amount}

            this.subTotal = subTotal
            // Total = subtotal + tax + shipping + additional taxes - (discount + adjustment).
            // Subtotal 200, discount 20, tax 14, shipping 10, adjustment 5 and additional 3 give
            // 202; with 50 paid the balance below is 152.
            totalAmount = ((BigDecimal(discountApplied) + BigDecimal(adjustment)).let {discountNadjustment -> ((BigDecimal(taxApplied) + BigDecimal(shippingFee) +
                    BigDecimal(taxAppliedList.sumByDouble { if (it.isBlank()) 0.0 else it.toDouble() }.toString())) - discountNadjustment).let { taxShippingNFee -> BigDecimal(subTotal) + taxShippingNFee } }).formatDecimal()

            // The balance comes from this first total, before the field is assigned again below.
            balance = (BigDecimal(totalAmount) - totalPayment).formatDecimal()

            // the shown total is computed again from the raw item amounts
            totalAmount = (items.map { it.amount?.let { amount -> BigDecimal(amount) } ?: BigDecimal.valueOf(0) }.fold(BigDecimal.ZERO) { acc, amount -> acc + amount } -
                    BigDecimal(discountApplied) + BigDecimal(taxApplied) +
                    BigDecimal(taxAppliedList.sumByDouble { if (it.isBlank()) 0.0 else it.toDouble() }.toString()) +
                    BigDecimal(shippingFee) - BigDecimal(adjustment)).formatDecimal()

            // The subtotal label shows the stored subtotal with nothing added to it.
            val subTotalAfterTax = BigDecimal(this.subTotal)

            findViewById<TextView>(R.id.discountAppliedTv).text = discountApplied
            findViewById<TextView>(R.id.taxAppliedTv).text = taxApplied
            findViewById<TextView>(R.id.totalAmountTv).text = formatCurrency(BigDecimal(totalAmount).formatDecimal(), this)
            findViewById<TextView>(R.id.balanceTv).text = formatCurrency(balance, this)
            findViewById<TextView>(R.id.subTotalTv).text = formatCurrency(subTotalAfterTax.formatDecimal(), this)

            // A zero or negative balance enables the full-payment button and a negative one also
            // warns with a toast; a positive balance disables it. The payment-link branch below
            // styles this button again in both cases, so its final style comes from there.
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
                // An invoice whose isPaid is "" also gets the link button disabled.
                if(invoice?.isPaid == "")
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
                // The link button is enabled only while the recorded payments sum to 0 or less.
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

    /**
     * Request codes match the startActivityForResult calls in the click listener: 101 payments, 9
     * client, 137 product, 111 template settings. Any result other than RESULT_OK leaves the state
     * as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            101 -> {
                if (resultCode == RESULT_OK) {
                    payments.clear()

                    // The payment screen returns the whole list, so the current one is cleared and
                    // refilled from the JSON before the totals are recomputed.
                    val paymentJson = data?.getStringExtra("paymentList")
                    payments.addAll(
                        Gson().fromJson<List<SourceRef>>(
                            paymentJson,
                            object : TypeToken<List<SourceRef>>() {}.type
                        )
                    )

                    paymentAdapter.notifyDataSetChanged()

                    updateTotals()
                }
            }

            9 -> {
                if (resultCode == RESULT_OK) {
                    // The chosen client's id becomes clientId, or "" when absent, and its name
                    // fills the client label that submitInvoice checks.
                    clientResponse =
                        Gson().fromJson(
                            data?.getStringExtra("clientSelected"),
                            InvoiceClientResponse::class.java
                        )
                    findViewById<TextView>(R.id.clientNameTv).text =
                        clientResponse?.companyClientName
                    clientId = clientResponse?.clientID ?: ""
                }
            }

            137 -> {
                if (resultCode == RESULT_OK) {
                    productResponse =
                        Gson().fromJson(
                            data?.getStringExtra("productSelected"),
                            InvoiceProductResponse::class.java
                        )
                    findViewById<TextView>(R.id.productNameTv).text =
                        productResponse.productName

                    // The product's own tax rate is copied into the per-item tax field only while
                    // taxType is not empty and the product has a non-blank tax.
                    if (taxType != "") {
                        if (!productResponse.tax.isNullOrBlank()) {
                            findViewById<TextInputEditText>(R.id.taxItemEt).setText(productResponse.tax)
                        }
                    }
                }
            }

            111 -> {
                if (resultCode == RESULT_OK) {
                    additionalTaxes.clear()

                    // The returned tax names become additional taxes with empty amounts, so the
                    // redrawn rows start without values.
                    val taxJson = data?.getStringExtra("")
                    val taxList = Gson().fromJson<List<String>>(taxJson, object : TypeToken<List<String>>() {}.type)

                    taxList.forEach { tax ->
                        additionalTaxes.add(TargetRef(tax,"",""))
                    }

                    // A changed discount type clears the discount of every item
                    if (discountTypeId != data?.getStringExtra("DISCOUNT_TYPE_ID") && (data?.getStringExtra("DISCOUNT_TYPE_ID") == "" || data?.getStringExtra("DISCOUNT_TYPE_ID") == "") && items.isNotEmpty()) {
                        // Each line is rebuilt through updateItem from its current fields with the
                        // discount emptied; lines are replaced by index, so the list keeps its
                        // size and order.
                        for (item in items) {
                            val index = items.indexOf(item)
                            updateItem(
                                index,
                                item.productId, item.productName,
                                item.unitPrice,
                                item.totalPrice ?: "0",
                                item.quantity ?: "1",
                                "",
                                item.tax ?: "",
                                item.note,
                                item.tag)
                        }
                        productAdapter.notifyDataSetChanged()
                    }

                    // A changed tax type clears the tax of every item
                    if (taxType != data?.getStringExtra("") && (data?.getStringExtra("") == "" || data?.getStringExtra("") == "") && items.isNotEmpty()) {
                        // The same pass for the tax, keeping each line's discount.
                        for (item in items) {
                            val index = items.indexOf(item)
                            updateItem(
                                index,
                                item.productId,
                                item.productName,
                                item.unitPrice,
                                item.totalPrice ?: "0",
                                item.quantity ?: "1",
                                item.discount ?: "",
                                "",
                                item.note,
                                item.tag)
                        }
                        productAdapter.notifyDataSetChanged()
                    }

                    // bindTaxes then redraws the rows and stores the returned type ids, and
                    // updateTotals recomputes with them.
                    bindTaxes(
                        additionalTaxes,
                        data?.getStringExtra("DISCOUNT_VALUE_ID"),
                        data?.getStringExtra("DISCOUNT_TYPE_ID"),
                        data?.getStringExtra(""),
                        data?.getStringExtra("")
                    )

                    updateTotals()
                }
            }
        }
    }

    /**
     * Rebuilds line pos from its parts: quantity times priceperunit, discount and tax as percents
     * of that, total = base + tax - discount. Quantity 2 at 12.50 with discount 10 and tax 7 gives
     * 25.00, 2.50, 1.75 and 24.25. A blank price, discount or tax counts as 0, while the quantity
     * must parse. It neither notifies the adapter nor recomputes totals; callers do that.
     */
    fun updateItem(
        pos: Int,
        id: String?,
        name: String?,
        unit: String?,
        quantity: String,
        priceperunit: String,
        discount: String,
        tax: String,
        tax_name: String?,
        note: String?
    ) {
        val quantity_ = quantity.toBigDecimal()
        val price = if (priceperunit.isNotBlank()) priceperunit.toBigDecimal() else 0.toBigDecimal()
        val pppu = quantity_.multiply(price)

        // Each divide keeps the scale of the product being divided, rounding HALF_EVEN, as in the
        // add-product branch.
        val discountAmount =
            (pppu.multiply(if (discount.isNotBlank()) discount.toBigDecimal() else 0.toBigDecimal()))
                .divide(
                    100.toBigDecimal(),
                    RoundingMode.HALF_EVEN
                )

        val taxPercentage =
            (pppu.multiply(if (tax.isNotBlank()) tax.toBigDecimal() else 0.toBigDecimal()))
                .divide(
                    100.toBigDecimal(),
                    RoundingMode.HALF_EVEN
                )
        val amountWithTax = pppu.add(taxPercentage)
        val total = amountWithTax.subtract(discountAmount)

        // The line is replaced by position, so pos must be a valid index of items.
        items[pos] = InvoiceItem(
            id,
            name,
            unit,
            quantity,
            priceperunit,
            discount,
            formatDecimal(discountAmount),
            tax,
            formatDecimal(taxPercentage),
            tax_name,
            note ?: "",
            formatDecimal(pppu),
            formatDecimal(total)
        )

    }


    /**
     * Shows message in a closable error dialog. The payment-link dialog sets generatePaymentLink
     * to "" before submitting, so a failed save first puts the flag back: the loaded invoice's
     * value when isModeEdit is set, otherwise null.
     */
    fun showError(message: String) {

        generatePaymentLink = if (isModeEdit) invoice?.isGeneratePaymentLink else null

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.request_error))
        builder.setMessage(message)
        builder.setCancelable(true)

        builder.setPositiveButton(getString(R.string.close), null)
        builder.create().show()

    }

    /**
     * Opens the signature pad dialog, which cannot be cancelled from outside. Its buttons are
     * rewired after show(), when getButton returns them, so Save and Reset run their own listeners
     * in place of the dialog's default handling; Reset only clears the pad.
     */
    @SuppressLint("InflateParams")
    fun showSignatureDialog() {
        val dialog = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.layout_invoice_signature, null)
        dialog.setView(dialogView)
        dialog.setCancelable(false)

        dialog.setPositiveButton(getString(R.string.save), null)
        dialog.setNegativeButton(getString(R.string.cancel), null)
        dialog.setNeutralButton(getString(R.string.reset), null)

        with(dialog.create()) {
            show()
            getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                SignatureSaveListener(
                    this,
                    this@InvoiceManageActivity,
                    dialogView
                )
            )
            getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(DialogCancelListener(this))
            getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    (dialogView.findViewById<View>(R.id.signature_pad) as SignaturePad).clear()
                }

            })
        }
    }

    /**
     * Up navigation closes the screen without saving.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Only request 200, the one made by checkStoragePermissionAndExport, is handled. A grant
     * continues as if the permission had been held, with exportReady choosing the signature dialog
     * or saveInvoice; a refusal shows the storage error dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            200 -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!exportReady) {
                        showSignatureDialog()
                    } else {
                        saveInvoice()
                    }
                } else {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.request_error))
                    builder.setMessage(R.string.dialog_devicestorage)
                    builder.setCancelable(true)
                    builder.setPositiveButton(getString(R.string.close), null)
                    builder.create().show()
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Redraws the additional tax rows and stores the discount and tax settings. Each tax gets an
     * input row in additionalTaxLl and an applied row in additionalTaxAppliedLl, added in the same
     * order so index i of one matches index i of the other, which submitInvoice relies on.
     */
    fun bindTaxes(
        additionalTaxes: List<TargetRef>?,
        discountValue: String?,
        discountType: String?,
        taxes: String?,
        taxAllName: String?
    ) {

        // Old rows are removed first so that repeated calls do not stack rows.
        additionalTaxLl.removeAllViews()

        additionalTaxAppliedLl.removeAllViews()

        if (!additionalTaxes.isNullOrEmpty()) {
            additionalTaxes.forEach {
                additionalTaxLl.visible()
                additionalTaxAppliedLl.visible()

                val taxView =
                    layoutInflater.inflate(R.layout.layout_invoice_additonal_tax_item, null)

                val appliedView =
                    layoutInflater.inflate(R.layout.layout_invoice_additonal_tax_applied_item, null)

                // The checkbox carries the tax name and starts checked; the input shows the
                // entered amount, and the applied row shows the name and applied amount.
                taxView.findViewById<CheckBox>(R.id.taxNameCb).apply {
                    text = it.key
                }
                taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt).setText(it.title)
                taxView.findViewById<CheckBox>(R.id.taxNameCb).apply {
                    isChecked = true
                }

                appliedView.findViewById<TextView>(R.id.additionalTaxNameAppliedTv).text =
                    it.key

                appliedView.findViewById<TextView>(R.id.additionalTaxAppliedTv).text =
                    it.value

                // The currency symbol comes from the dataCompany JSON in shared preferences, or ""
                // when it has no currencyID.
                appliedView.findViewById<TextView>(R.id.additionalTaxAppliedSymbolTv).text =
                    Gson().fromJson(
                        getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                            .getString("dataCompany", null),
                        Company::class.java
                    ).let { company ->
                        if (company.currencyID.isNullOrEmpty()) "" else "${company.currencyID}"
                    }

                // Toggling the box and editing the amount are handled by listeners given both
                // views of the pair.
                taxView.findViewById<CheckBox>(R.id.taxNameCb).setOnCheckedChangeListener(
                    InvoiceTaxToggleListener(
                        this,
                        taxView,
                        appliedView
                    )
                )

                taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt).addTextChangedListener(
                    TaxAmountWatcher(this, taxView, appliedView)
                )

                additionalTaxLl.addView(taxView)

                additionalTaxAppliedLl.addView(appliedView)
            }

        }

        // Null ids become "1"; they are stored after the rows are drawn and before the visibility
        // switches below read them.
        discountValueId = discountValue ?: "1"

        taxType = taxes ?: "1"

        discountTypeId = discountType ?: "1"

        taxAllNameTv.text = taxAllName

        // A non-empty discountValueId shows the currency, an empty one the percent symbol.
        discountAllSymbolTv.text =
            if (discountValueId != "") {
                val company = Gson().fromJson(
                    getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                        .getString("dataCompany", null),
                    Company::class.java
                )
                if (company.currencyID.isNullOrEmpty()) {
                    ""
                } else {
                    "${company.currencyID}"
                }
            } else {
                getString(R.string.percent_symbol)
            }


        // The ids must be numeric text here, since toInt throws otherwise: 1 shows the per-item
        // fields, 2 the invoice-wide field with its applied row, and any other number hides all of
        // them.
        when (discountTypeId.toInt()) {
            1 -> {
                discountItemLl.visible()
                discountAllLl.gone()
                discountAllAppliedLl.gone()

            }
            2 -> {
                discountItemLl.gone()
                discountAllLl.visible()
                discountAllAppliedLl.visible()
            }

            else -> {
                discountItemLl.gone()
                discountAllLl.gone()
                discountAllAppliedLl.gone()
            }
        }

        // The tax layout follows the same mapping of 1, 2 and any other number.
        when (taxType.toInt()) {
            1 -> {
                taxItemLl.visible()
                taxAllLl.gone()
                taxAppliedLl.gone()

            }
            2 -> {
                taxItemLl.gone()
                taxAllLl.visible()
                taxAppliedLl.visible()
            }

            else -> {
                taxItemLl.gone()
                taxAllLl.gone()
                taxAppliedLl.gone()
            }
        }
    }

    /**
     * Sends the invoice detail with a signature image through updateInvoiceDetail; reached when
     * the storage permission is held or granted while exportReady is true. Fields are read
     * straight from the views, and the invoice-wide discount and tax parts are sent only while
     * their type ids are empty, otherwise as "".
     */
    fun saveInvoice() {
        // Encode the image from the URL or from the local file as a Base64 JPEG
        val iv: String = if (invoiceId.isBlank() && invoiceNote2.isBlank()) {
            ""
        } else {
            if (invoiceId.isNotBlank()) {
                // The thread policy is set to permitAll before the image is read, because the
                // download and the file decode run on the calling thread.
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
        // The invoice id is prefix plus trimmed number, as in the create and update calls.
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
        // totalPaid is "" with no payments, otherwise the sum of their amounts with null counting
        // as 0: 200 and 50.5 give 250.5 before formatDecimal.
        val totalPaid = if (payments!!.isEmpty()) {
            ""
        } else {
            // 1. เริ่มต้นด้วย BigDecimal.ZERO
            val total = payments!!.fold(BigDecimal.ZERO) { sum, element ->
                val value = element.key?.let { BigDecimal(it) } ?: 0.toBigDecimal()
                sum.add(value)
            }
            formatDecimal(total)
        }

        val remark = findViewById<XEditText>(R.id.remarkEt).getTextTrimmed()
        val internalNote = findViewById<XEditText>(R.id.internalNoteEt).getTextTrimmed()
        val header = findViewById<XEditText>(R.id.headerEt).getTextTrimmed()
        val footer = findViewById<XEditText>(R.id.footerEt).getTextTrimmed()
        val dueDate = if (dueDate.isBlank()) null else dueDate
        val ref1 = findViewById<XEditText>(R.id.ref1Et).getTextTrimmed()
        val ref2 = findViewById<XEditText>(R.id.ref2Et).getTextTrimmed()
        val ref3 = findViewById<XEditText>(R.id.ref3Et).getTextTrimmed()

        // The loader is hidden before the request starts; its result is handled by the observers.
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

        // The second argument is the field this.discountAll, the invoice date, while the fourth is
        // the local discountAll read from the discount field; item, tax and payment values go as
        // parallel lists matched by index.
        getController().repository.updateInvoiceDetail(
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

    /**
     * Checks the form, rebuilds the additional taxes from the rows, then creates or updates the
     * invoice depending on editMode. Each failed check shows an error through showError and stops
     * before any request, so the loader appears only after all checks pass.
     */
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
        // Total and balance are parsed from the fields written by updateTotals; a negative value
        // stops the save.
        if (BigDecimal(totalAmount) < 0.toBigDecimal()) {
            showError(R.string.total_must_not_be_minus)
            return
        }
        if (BigDecimal(balance) < 0.toBigDecimal()) {
            showError(R.string.balance_must_not_be_minus)
            return
        }
        if (!dueDate.isBlank()) {
            // Both dates are parsed as yyyy-MM-dd, and !! requires both to parse. An invoice date
            // on day 10 with a due date on day 9 of the same month fails, while the same day
            // passes.
            val fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(discountAll)!!
            val toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dueDate)!!
            // The due date may not lie before the invoice date
            if (toDate.time - fromDate.time < 0L) {
                showError(R.string.due_dates_cannot_be_before)
                return
            }
        }

        // Collect the additional taxes that have a value
        additionalTaxes.clear()
        // Only rows with a non-blank amount are kept; name, amount and applied amount are read
        // from the pair at the same index in the two layouts drawn by bindTaxes.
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
        // New invoice: the invoice-wide discount and tax fields are sent only while their type ids
        // are empty, the paid total is "" without payments, and a blank due date becomes null.
        if (!editMode) {
            val additionalDiscountEnabled = discountTypeId == ""
            val applyTav = taxType == ""
            val apply = payments.isNotEmpty()

            showLoading()
            getController().repository.createInvoice(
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
                if (apply) formatDecimal(payments.fold(BigDecimal.ZERO) { sum, payment ->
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
            // The update differs from the create in sending "0" as the paid total when there are
            // no payments and in passing invoiceTransactionId before the payment-link flag.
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
                if (apply) formatDecimal(payments.fold(BigDecimal.ZERO) { sum, payment ->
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

    /**
     * Same as the String overload, but the payment-link flag is restored according to editMode.
     */
    fun showError(@StringRes msg: Int) {
        generatePaymentLink = if (editMode) {
            invoice?.isGeneratePaymentLink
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

    /**
     * The overlay is hidden only through hideLoading, which finds it by id.
     */
    fun showLoading() {
        makeVisible(loadingRl)
    }

    @JvmName("controllerOf")
    fun getController(): DashboardViewModel = controllerLazy.value

    /**
     * Member form of the companion's hideLoading, so callers can use either.
     */
    fun hideLoading() = hideLoading(this)

    /** After a product line is removed from the invoice. */
    fun onProductRemoved() = validateRequiredFields()

    @JvmName("currentCalendar")
    fun getCalendar(): Calendar = calendar

    /**
     * Static helpers for code that holds the activity; they read and change its fields directly.
     */
    companion object {
        private const val EXTRA_DATA_INVOICE = "data_invoice"
        /**
         * Extra keys: the invoice JSON that turns on edit mode, and the flag that hides saving
         * when false.
         */
        private const val EXTRA_CAN_UPDATE = "canUpdate"

        const val DEFAULT_ZERO = 0

        // storage permission is required before exporting
        @JvmStatic
        fun checkStoragePermissionAndExport(ctx: InvoiceManageActivity) {
            // Request code 200 here is the one onRequestPermissionsResult answers; when the
            // permission is already held, the same exportReady choice is made at once.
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
            // The listener is told whether the picked day is the due date; the dialog uses the
            // holo light theme.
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
            // The overlay is looked up by id on each call.
            view.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        }

        @JvmStatic
        fun applyTemplate(view: InvoiceManageActivity, template: InvoiceTemplateResponse?) {
            view.applyTemplate(template)
        }


        @JvmStatic
        fun showSuccessDialog(view: InvoiceManageActivity, message: String) {
            // Success is shown in a dialog that cannot be cancelled; its close button goes through
            // SuccessDialogListener, which is given an ActivityCloser for this activity.
            val dialogListener = ActivityCloser(view)
            AlertDialog.Builder(view).apply {
                setTitle(view.getString(R.string.success))
                setMessage(message)
                setCancelable(false)
                setPositiveButton(
                    view.getString(R.string.close),
                    SuccessDialogListener(view, R.string.success, message, dialogListener)
                )
            }.show()
        }
    }
}
