package co.evnero.bosscompany.module.invoice

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.common.screen.invoice.InvoiceTaxToggleListener
import app.invoice.ui.TaxAmountWatcher
import app.invoice.ui2.InvoiceTaxAdapter
import app.news.dto.InvoiceItem
import app.news.dto.TargetRef
import app.core.common.ui.ext.formatDecimal
import app.core.common.ui.ext.gone
import app.core.common.ui.ext.visible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_manage.*
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

class InvoiceManageActivity : BaseActivity() {

    lateinit var invoice: InvoiceResponse
    private var exportReady = false
    private var isModeEdit = false
    private var timeMillis = 0L
    lateinit var calendar: Calendar
    private var items = mutableListOf<InvoiceItem>()
    lateinit var paymentAdapter: InvoiceTaxAdapter
    private var discountValueId = ""
    private var discountTypeId = ""
    private var taxType = ""
    private var invoiceTransactionId = ""
    private var invoiceNote2 = ""
    private var generatePaymentLink : String? = "0"

    fun updateItem(
        pos: Int,
        id: String,
        name: String,
        unit: String,
        quantity: String,
        priceperunit: String,
        discount: String,
        tax: String,
        tax_name: String,
        note: String?
    ) {
        val quantity_ = quantity.toBigDecimal()
        val price = if (priceperunit.isNotBlank()) priceperunit.toBigDecimal() else 0.toBigDecimal()
        val pppu = quantity_.multiply(price)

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


    fun showError(message: String) {

        generatePaymentLink = if (isModeEdit) invoice.isGeneratePaymentLink else null

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.request_error))
        builder.setMessage(message)
        builder.setCancelable(true)

        builder.setPositiveButton(getString(R.string.close), null)
        builder.create().show()

    }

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

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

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

    fun bindTaxes(
        additionalTaxes: List<TargetRef>?,
        discountValue: String?,
        discountType: String?,
        taxes: String?,
        taxAllName: String?
    ) {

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

                appliedView.findViewById<TextView>(R.id.additionalTaxAppliedSymbolTv).text =
                    Gson().fromJson(
                        getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", 0)
                            .getString("dataCompany", null),
                        Company::class.java
                    ).let { company ->
                        if (company.currencyID.isNullOrEmpty()) "" else "${company.currencyID}"
                    }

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

        discountValueId = discountValue ?: "1"

        taxType = taxes ?: "1"

        discountTypeId = discountType ?: "1"

        taxAllNameTv.text = taxAllName

        discountAllSymbolTv.text =
            if (discountValueId != "") {
                val company = Gson().fromJson(
                    getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", 0)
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
}
