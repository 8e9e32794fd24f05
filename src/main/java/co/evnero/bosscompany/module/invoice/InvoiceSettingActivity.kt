/*
 * Edits the company's invoice template. Loading starts in onCreate with getTemplate, whose answer
 * reaches InvoiceSettingTemplateObserver and then restoreSettings. Saving starts from the toolbar
 * button, which attaches InvoiceSettingSaveObserver with the picked logo and signature paths; that
 * observer calls back into saveInvoiceSetting with the uploaded IDs. Logo, colour and signature
 * are first collected into fields: the logo from a content picker copied into the cache, the
 * colour from a palette dialog, and the signature from a dialog whose listeners write back into
 * this activity. The companion object exposes the callbacks as static methods that take the
 * activity.
 */
package co.evnero.bosscompany.module.invoice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.invoice.payment.viewmodel.PaymentViewModel
import app.invoice.ui.InvoiceSettingSaveObserver
import app.invoice.ui.InvoiceSettingSaveObserver2
import app.invoice.ui.InvoiceSettingTemplateObserver
import app.invoice.ui.SignatureClearClickListener
import app.invoice.ui.SignatureSaveClickListener
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.textTrimmed
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceTemplateResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.thebluealliance.spectrum.SpectrumPalette
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * The company's invoice template: logo, accent colour, prefix, header and footer, tax and discount
 * kinds, additional taxes and the signature. Opened from the dashboard's menu, or from the invoice
 * form for a result (its tax and discount choices go back to the form).
 */
class InvoiceSettingActivity : BaseActivity() {
    val viewModel: PaymentViewModel by viewModel()
    var invoiceTemplate: InvoiceTemplateResponse? = null
    /**
     * IDs of the logo and signature already stored with the template. saveInvoiceSetting falls
     * back to them when no new upload ID is given.
     */
    var mediaId = ""
    var signatureId = ""
    var companyImagePath = ""
    var signatureImagePath = ""
    var selectedColorHex = ""
    /**
     * Set once a new signature has been drawn. Only then does its path go to the save observer,
     * and clearing the signature resets it.
     */
    var signatureChanged = false
    /**
     * Cache path of a newly picked logo, null until one is picked.
     */
    private var logoPath: String? = null
    /** The tax and discount kinds shown when the screen opened, by field: a field left blank keeps its kind. */
    private val shownKinds = mutableMapOf<Int, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_setting)
        setSupportActionBar(findViewById(R.id.toolbarSaveTb))
        supportActionBar?.apply {
            title = getString(R.string.invoice_settings)
            setDisplayHomeAsUpEnabled(true)
        }
        viewModel.lazyDetails.observe(this, InvoiceSettingTemplateObserver(this) as androidx.lifecycle.Observer<Any?>)
        viewModel.lazyStatus.observe(this, InvoiceSettingSaveObserver2(this) as androidx.lifecycle.Observer<Any?>)
        findViewById<View>(R.id.companyIv).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_LOGO)
        }
        findViewById<View>(R.id.colorTv).setOnClickListener { showColorPicker() }
        findViewById<View>(R.id.signatureBt).setOnClickListener { showSignatureDialog() }
        findViewById<View>(R.id.signatureEditTv).setOnClickListener { showSignatureDialog() }
        findViewById<View>(R.id.signatureClearTv).setOnClickListener {
            // Clearing forgets both the drawn path and the stored ID, then shows the add button in
            // place of the signature preview.
            signatureImagePath = ""
            signatureId = ""
            signatureChanged = false
            findViewById<View>(R.id.signatureSettingCl).setGone()
            findViewById<View>(R.id.signatureEditLl).setGone()
            findViewById<View>(R.id.signatureBt).makeVisible()
        }
        findViewById<View>(R.id.toolbarSaveBt).setOnClickListener {
            // The storage left is checked before new images go up; then the settings are saved.
            viewModel.lazyItems.removeObservers(this)
            viewModel.lazyItems.observe(this, InvoiceSettingSaveObserver(this, logoPath,
                signatureImagePath.takeIf { signatureChanged }, mediaId, signatureId))
            hideLoading()
            viewModel.repository.selectInvoice(null)
        }
        hideLoading()
        viewModel.repository.getTemplate()
    }

    /**
     * Shows the template's tax and discount kinds (kind "1" where none is set, as the invoice form takes it) and its
     * additional taxes (the form's kinds, when it opened this).
     */
    fun restoreSettings(taxName: String?, taxValue: String?, discountTypeId: String?, discountValueId: String?, additionalTaxesName: List<String>) {
        val fromInvoice = intent.getBooleanExtra("FROM_INVOICE", false)
        findViewById<XEditText>(R.id.taxNameEt).setText(taxName)
        findViewById<XEditText>(R.id.taxTypeEt).setText(taxValue ?: "1")
        // When the invoice form opened this screen, its discount extras win over the template's.
        // If an extra is missing, the template value is used even when null, without the "1"
        // default.
        findViewById<XEditText>(R.id.discountTypeEt).setText(if (fromInvoice) intent.getStringExtra("DISCOUNT_TYPE_ID") ?: discountTypeId else discountTypeId ?: "1")
        findViewById<XEditText>(R.id.discountValueEt).setText(if (fromInvoice) intent.getStringExtra("DISCOUNT_VALUE_ID") ?: discountValueId else discountValueId ?: "1")
        // Records what each kind field shows now, for kind() to fall back on. For example, a
        // discount type shown as "2" and then cleared is still saved as "2".
        listOf(R.id.taxTypeEt, R.id.discountTypeEt, R.id.discountValueEt).forEach { shownKinds[it] = findViewById<XEditText>(it).textTrimmed }
        // Joined with ", " so that saveInvoiceSetting can split it back on commas.
        findViewById<XEditText>(R.id.additionalTaxEt).setText(additionalTaxesName.joinToString(", "))
        findViewById<TextView>(R.id.colorTv).text = selectedColorHex
    }

    fun saveInvoiceSetting(logoId: String?, signId: String?) {
        hideLoading()
        // Splits on commas, trims, and drops empty parts: "VAT, , Service" becomes [VAT, Service].
        val taxes = findViewById<XEditText>(R.id.additionalTaxEt).textTrimmed.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val discountTypeId = kind(R.id.discountTypeEt)
        val discountValueId = kind(R.id.discountValueEt)
        // The result is set before the request is sent, so the calling form gets the chosen
        // discount kinds whatever the outcome of the save.
        setResult(Activity.RESULT_OK, Intent().putExtra("DISCOUNT_TYPE_ID", discountTypeId)
            .putExtra("DISCOUNT_VALUE_ID", discountValueId).putExtra("", Gson().toJson(taxes)))
        viewModel.repository.createInvoiceSetting(
            findViewById<XEditText>(R.id.prefixEt).textTrimmed,
            findViewById<XEditText>(R.id.headerEt).textTrimmed,
            findViewById<XEditText>(R.id.footerEt).textTrimmed,
            findViewById<XEditText>(R.id.taxNameEt).textTrimmed,
            taxes,
            kind(R.id.taxTypeEt),
            discountTypeId,
            discountValueId,
            logoId.takeUnless { it.isNullOrEmpty() } ?: mediaId,
            signId.takeUnless { it.isNullOrEmpty() } ?: signatureId,
            invoiceTemplate?.invoiceTemplateID.orEmpty(),
            selectedColorHex
        )
    }

    /**
     * Returns the trimmed field text. If the field is blank, it returns the kind shown when
     * restoreSettings ran, or an empty string if there was none.
     */
    private fun kind(field: Int) = findViewById<XEditText>(field).textTrimmed.ifEmpty { shownKinds[field].orEmpty() }

    /** The accent colour, picked from a palette. */
    private fun showColorPicker() {
        // Kept local until OK is pressed, so cancelling leaves selectedColorHex and the label
        // unchanged.
        var picked = selectedColorHex
        val palette = SpectrumPalette(this).apply {
            setColors(resources.getIntArray(R.array.invoice_accent_colors))
            // Masking drops the alpha byte, so 0xFF1E88E5 becomes "#1E88E5". The result is always
            // six upper-case hex digits.
            setOnColorSelectedListener { picked = String.format("#%06X", it and 0xffffff) }
        }
        AlertDialog.Builder(this).setView(palette).setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                selectedColorHex = picked
                findViewById<TextView>(R.id.colorTv).text = picked
            }.show()
    }

    private fun showSignatureDialog() {
        val dialogView = layoutInflater.inflate(R.layout.layout_invoice_signature, null)
        // Not cancelable, so back or a touch outside does not close it; only the buttons do.
        val dialog = AlertDialog.Builder(this).setView(dialogView).setCancelable(false)
            .setPositiveButton(getString(R.string.save), null)
            .setNegativeButton(getString(R.string.cancel), null)
            .setNeutralButton(getString(R.string.reset), null).create()
        // The buttons exist only after show(). Their listeners are replaced afterwards, so save
        // and reset no longer dismiss the dialog by default, and the save listener receives the
        // dialog itself.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(SignatureSaveClickListener(dialog, this, dialogView))
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(SignatureClearClickListener(this, dialogView))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Only a successful PICK_LOGO result with a URI is used, and the copy is shown at once.
        if (requestCode == PICK_LOGO && resultCode == RESULT_OK && uri != null) {
            logoPath = copyToCache(uri).path
            Glide.with(this).load(File(logoPath!!)).into(findViewById<android.widget.ImageView>(R.id.companyIv))
        }
    }

    private fun copyToCache(uri: Uri): File {
        // The name comes from the provider's display-name column. With no row or a null name, it
        // falls back to the URI's last path segment, then to logo.jpg; a provider without that
        // column throws.
        val name = contentResolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) else null
        } ?: uri.lastPathSegment ?: "logo.jpg"
        // File(name).name keeps only the last path part, so the copy stays directly in cacheDir. A
        // file of the same name already there is overwritten.
        return File(cacheDir, File(name).name).also { file -> contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } }
    }

    fun showLoading() = findViewById<RelativeLayout>(R.id.loadingRl).setGone()

    fun hideLoading() = findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

    fun showErrorDialog(message: String) {
        AlertDialog.Builder(this).setTitle(getString(R.string.request_error)).setMessage(message)
            .setCancelable(true).setPositiveButton(getString(R.string.close), null).show()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        /**
         * Request code matched in onActivityResult for the logo picker.
         */
        private const val PICK_LOGO = 71

        /**
         * Static forms of the activity's methods, for callers that hold the activity.
         */
        @JvmStatic
        fun showLoading(activity: InvoiceSettingActivity) = activity.showLoading()

        @JvmStatic
        fun showErrorDialog(activity: InvoiceSettingActivity, message: String) = activity.showErrorDialog(message)

        @JvmStatic
        fun saveInvoiceSetting(activity: InvoiceSettingActivity, logoId: String?, signId: String?) = activity.saveInvoiceSetting(logoId, signId)
    }
}
