/*
 * Screen for adding a new invoice product or editing an existing one, chosen by whether the
 * launching intent carries a JSON product. onCreate sets up the mode, prefills fields in edit
 * mode, and then attaches one shared text watcher and one shared click listener. The watcher turns
 * the toolbar save button on or off as the form changes. A save tap shows a loading overlay and
 * calls create or update on the view model's repository; three ProductSaveObserver instances
 * tagged 0, 1 and 2 are registered on the view model's lazy streams in onCreate. Companion
 * extension functions hide the overlay and show error or success dialogs.
 */
package co.evnero.bosscompany.module.invoice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.invoice.ui.ProductDeleteListener
import app.invoice.ui.ProductManageCloseListener
import app.invoice.payment.viewmodel.HistoryViewModel
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.slideDown
import app.network.api.slideUp
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_product_manage.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.ProductSaveObserver
import kotlin.LazyThreadSafetyMode

class InvoiceProductManageActivity : BaseActivity() {

    /**
     * Created on first access without locking; it is read only from onCreate and view click
     * callbacks, which run on the main thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<HistoryViewModel>()
    }

    /**
     * Assigned only in edit mode. Every read below sits inside an isEditMode check, because
     * reading it unassigned throws UninitializedPropertyAccessException.
     */
    private lateinit var product: InvoiceProductResponse
    private var isEditMode = false
    /**
     * Sole record of the advanced section's state; it must start true to match the slideUp call at
     * the end of onCreate.
     */
    private var isPreferenceCollapsed = true

    // Save is enabled only when the required fields are filled, the price is positive and the tax is below 100.
    private val formWatcher = object : TextWatcher {

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        // Reads all four required fields on every change to any watched field, so the result
        // reflects the whole form. The first matching branch wins: with name, code and unit
        // filled, price "0" disables save, price "12.5" with tax "100" shows the tax error and
        // disables, and price "12.5" with tax blank or "99" enables.
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            val productName = productNameEt.textTrimmed
            val productCode = productCodeEt.textTrimmed
            val unit = unitEt.textTrimmed
            val price = priceEt.textTrimmed

            when {
                productName.isBlank() || productCode.isBlank() || unit.isBlank() || price.isBlank() -> {
                    toolbarSaveBt.styleDisabledToolbarButton()
                }
                // BigDecimal comparison ignores scale, so "0.00" is rejected just like "0".
                price.toBigDecimal() <= 0.toBigDecimal() -> {
                    toolbarSaveBt.styleDisabledToolbarButton()
                }
                !taxEt.textTrimmed.isBlank() && taxEt.textTrimmed.toInt() >= 100 -> {
                    taxEt.error = getString(R.string.tax_must_be_less_100)
                    toolbarSaveBt.styleDisabledToolbarButton()
                }
                else -> {
                    toolbarSaveBt.styleEnabledToolbarButton()
                }
            }
        }

        override fun afterTextChanged(p0: Editable?) {

        }
    }

    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {

            // Only the save button, delete button and advanced-section toggle are given this
            // listener in onCreate.
            when (v!!.id) {

                R.id.toolbarSaveBt -> {
                    if (isEditMode) {
                        val productName = productNameEt.textTrimmed
                        val productCode = productCodeEt.textTrimmed
                        val unit = unitEt.textTrimmed
                        val price = priceEt.textTrimmed
                        val desc = descEt.textTrimmed
                        val tax = taxEt.textTrimmed
                        val ref1 = reference1Et.textTrimmed
                        val ref2 = reference2Et.textTrimmed
                        val ref3 = reference3Et.textTrimmed
                        // A product without an ID is sent with an empty string rather than null.
                        val productId = product.productID ?: ""

                        // The overlay stays visible until hideLoading from the companion is
                        // called.
                        showLoading()
                        viewModel.repository.updateInvoiceProduct(
                            productId = productId,
                            productCode = productCode,
                            productName = productName,
                            unit = unit,
                            price = price,
                            desc = desc,
                            tax = tax,
                            ref1 = ref1,
                            ref2 = ref2,
                            ref3 = ref3
                        )
                    } else {
                        val productName = productNameEt.textTrimmed
                        val productCode = productCodeEt.textTrimmed
                        val unit = unitEt.textTrimmed
                        val price = priceEt.textTrimmed
                        val desc = descEt.textTrimmed
                        val tax = taxEt.textTrimmed
                        val ref1 = reference1Et.textTrimmed
                        val ref2 = reference2Et.textTrimmed
                        val ref3 = reference3Et.textTrimmed

                        showLoading()
                        // Creation sends the same fields as update except the product ID.
                        viewModel.repository.createInvoiceProduct(
                            productCode = productCode,
                            productName = productName,
                            unit = unit,
                            price = price,
                            desc = desc,
                            tax = tax,
                            ref1 = ref1,
                            ref2 = ref2,
                            ref3 = ref3
                        )
                    }
                }

                R.id.deleteBt -> {
                    // The delete button is made visible only in edit mode, and this check also
                    // keeps the unassigned product from being read.
                    if (isEditMode) {
                        val productId = product.productID ?: ""
                        val onOk = ProductDeleteListener(this@InvoiceProductManageActivity, productId)
                        val confirmDeleteDialog = AlertDialog.Builder(this@InvoiceProductManageActivity)
                        confirmDeleteDialog.setTitle(getString(R.string.delete))
                        confirmDeleteDialog.setMessage(getString(R.string.confirm_delete_product))
                        // Not cancelable, so the dialog closes only through one of its two
                        // buttons, and each of them dismisses it before notifying onOk.
                        confirmDeleteDialog.setCancelable(false)
                        confirmDeleteDialog.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                            dialog.dismiss()
                            onOk.onDismissed()
                        }
                        confirmDeleteDialog.setNegativeButton(getString(R.string.no)) { dialog, _ ->
                            dialog.dismiss()
                            onOk.onConfirmed()
                        }
                        confirmDeleteDialog.create().show()
                    }
                }
                R.id.showPreferenceTv -> {
                    // The flag, the slide animation, the label and the arrow icon are changed
                    // together, so they stay in step from one tap to the next.
                    if (isPreferenceCollapsed) {
                        showPreferenceTv.text = getString(R.string.show_advance_option)
                        preferenceLl.slideDown()
                        isPreferenceCollapsed = false
                        showPreferenceTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_down_primary,
                            0
                        )

                    } else {
                        showPreferenceTv.text = getString(R.string.hide_advance_option)
                        preferenceLl.slideUp()
                        isPreferenceCollapsed = true
                        showPreferenceTv.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_up_primary,
                            0
                        )
                    }
                }
            }
        }
    }

    /**
     * Shown before each repository call, which also covers the form while the request runs.
     */
    fun showLoading() = loadingRl.makeVisible()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_product_manage)

        // Registered before any click listener exists, so no save can start before these observers
        // are in place.
        viewModel.lazyFirstPage.observe(this, ProductSaveObserver(0, this))
        viewModel.lazyPageList.observe(this, ProductSaveObserver(1, this))
        viewModel.lazyLastPage.observe(this, ProductSaveObserver(2, this))

        setSupportActionBar(toolbarSaveTb)

        // A missing or blank extra leaves isEditMode false and the screen in create mode.
        val productData = intent.extras?.getString("PRODUCT_DATA")

        if (!productData.isNullOrBlank()) {
            isEditMode = true
            product = Gson().fromJson(intent.extras?.getString("PRODUCT_DATA"), InvoiceProductResponse::class.java)
        }

        supportActionBar?.apply {
            this.title = getString(if (isEditMode) R.string.manage_product else R.string.add_product)
            this.setDisplayHomeAsUpEnabled(true)
        }

        if (isEditMode) {
            // Enabled at once because the fields are about to be prefilled, and the watchers are
            // added only after prefilling, so setTextEx does not run validation.
            toolbarSaveBt.styleEnabledToolbarButton()
            deleteBt.makeVisible()

            productNameEt.setTextEx(product.productName)
            productCodeEt.setTextEx(product.productCode)
            unitEt.setTextEx(product.unit)
            descEt.setTextEx(product.description)
            priceEt.setTextEx(product.price)
            taxEt.setTextEx(product.tax)
            reference1Et.setTextEx(product.ref1)
            reference2Et.setTextEx(product.ref2)
            reference3Et.setTextEx(product.ref3)

            // Both permission extras default to true, so a caller that omits them keeps the save
            // and delete buttons.
            if (!intent.getBooleanExtra("canUpdate", true)) {
                toolbarSaveBt.setGone()
            }

            if (!intent.getBooleanExtra("canDelete", true)) {
                deleteBt.setGone()
            }
        }

        // Forces the collapsed state on every create, whatever the layout's own initial
        // visibility.
        preferenceLl.slideUp()
        isPreferenceCollapsed = true
        productNameEt.addTextChangedListener(formWatcher)
        productCodeEt.addTextChangedListener(formWatcher)
        unitEt.addTextChangedListener(formWatcher)
        priceEt.addTextChangedListener(formWatcher)
        // The description and reference fields are left unwatched because they are optional for
        // validation.
        taxEt.addTextChangedListener(formWatcher)

        toolbarSaveBt.setOnClickListener(clickListener)
        deleteBt.setOnClickListener(clickListener)
        showPreferenceTv.setOnClickListener(clickListener)
    }

    /**
     * finish closes the screen no matter what the superclass then returns.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {

        @JvmStatic
        fun InvoiceProductManageActivity.hideLoading() = loadingRl.setGone()

        @JvmStatic
        fun InvoiceProductManageActivity.showErrorDialog(message: String) {
            // Cancelable, with no listener on its only button, so it just closes and leaves the
            // form as it was for a retry.
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.apply {
                setTitle(getString(R.string.request_error))
                setMessage(message)
                setCancelable(true)
                setPositiveButton(getString(R.string.close), null)
            }.create().show()
        }

        @JvmStatic
        fun InvoiceProductManageActivity.showSuccessDialog(message: String) {
            // Not cancelable, so the user must press close, and that press runs
            // ProductManageCloseListener.onClose after the dialog is dismissed.
            val onOk = ProductManageCloseListener(this)
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.apply {
                setTitle(getString(R.string.success))
                setMessage(message)
                setCancelable(false)
                setPositiveButton(getString(R.string.close)) { dialog, _ ->
                    dialog.dismiss()
                    onOk.onClose()
                }
            }.create().show()
        }
    }
}
