/*
 * Collects payments against one invoice: the total, invoice ID and a JSON payment list arrive as
 * intent extras, and the user adds entries or edits existing ones through the amount and note
 * fields. Each add or edit appends entries to the shared payments list and recomputes the paid and
 * balance labels from the list's sum. Edits never remove a row; they append a reversing entry, so
 * the list is a ledger whose sum is the paid amount. Saving either hands the lists to the view
 * model's repository or returns the JSON list as the activity result.
 */
package co.evnero.bosscompany.module.invoice

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration

import app.network.api.formatCurrency
import app.network.api.formatDay
import app.network.api.plainDecimal as formatDecimal
import app.network.api.formatMonth
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.showToast
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import app.network.api.styleInactiveButton
import app.invoice.ui.InvoicePaymentObserver
import app.invoice.ui2.InvoiceTaxAdapter
import app.main.core.feature.invoice.model.Payment
import app.invoice.payment.viewmodel.SettingsViewModel

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_invoice_payment.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class InvoicePaymentActivity : BaseActivity() {

    /**
     * DEFAULT_VALUE is zero and serves both as the empty item count and as the starting edit
     * amount.
     */
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Builds a cancellable alert with the request-error title, the given message and a close
         * button whose null listener just dismisses it.
         */
        @JvmStatic
        fun showErrorDialog(activity: InvoicePaymentActivity, message: String) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.request_error))
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
        }
    }

    /**
     * Set from the intent; it selects which save path the toolbar button takes.
     */
    private var fromList: Boolean = false
    /**
     * True between tapping a list row and the next reset, and switches the add button to the edit
     * branch.
     */
    private var editing = false
    private val viewModel: SettingsViewModel by viewModel()
    private val payments = mutableListOf<Payment>()
    private lateinit var adapter: InvoiceTaxAdapter
    /**
     * Only read from the intent when the screen is opened with fromList set.
     */
    private var invoiceTransactionId = ""
    private var invoiceId = ""
    private var totalAmount = ""
    private var paidAmount = ""
    private var balanceAmount = ""
    /**
     * Captured once in onCreate, so every payment added in this session gets the same timestamp.
     */
    private var date = ""
    /**
     * Amount of the row being edited, as formatted text; compared against the new input and
     * negated for the reversal entry.
     */
    private var editAmount = DEFAULT_VALUE.toString()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_invoice_payment)
        this.setSupportActionBar(toolbarSaveTb)
        this.supportActionBar?.apply {
            title = getString(R.string.payment_form)
            setDisplayHomeAsUpEnabled(true)
        }

        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        this.viewModel.lazySettings.observe(this, InvoicePaymentObserver(this))
        // Tapping a row loads its amount (key) and note (title) into the form and enters edit
        // mode.
        this.adapter = InvoiceTaxAdapter(this.payments) { payment ->
            editAmount = payment.key?.toBigDecimal().formatDecimal()
            editing = true
            this.addPaymentBt.text = getString(R.string.edit)
            this.amountEt.setTextEx(payment.key)
            this.paymentNoteEt.setTextEx(payment.title)
        }
        this.paymentListRv.adapter = this.adapter
        // The orientation value 1 is DividerItemDecoration.VERTICAL.
        this.paymentListRv.addItemDecoration(DividerItemDecoration(this, 1))
        this.updateListVisibility()
        // The add button starts disabled; amountWatcher restyles it once the amount field has
        // text.
        this.addPaymentBt.styleDisabledButton()
        this.amountEt.addTextChangedListener(this.amountWatcher)
        this.addPaymentBt.setOnClickListener(this.clickListener)
        this.toolbarSaveBt.setOnClickListener(this.clickListener)

        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        this.date = dateFormat.format(calendar.time)
        // Missing string extras become empty strings through orEmpty.
        this.totalAmount = intent.getStringExtra("totalAmount").orEmpty()
        this.invoiceId = intent.getStringExtra("invoiceID").orEmpty()
        fromList = intent.getBooleanExtra("fromList", false)
        if (fromList) {
            this.invoiceTransactionId = intent.getStringExtra("invoiceTransactionID").orEmpty()
        }

        // Today's date is formatted as yyyy-MM-dd and then split into month and day labels.
        this.monthTv.text = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()).formatMonth()
        this.dayTv.text = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()).formatDay()
        this.invoiceIdTv.text = this.invoiceId
        this.invoiceTotalTv.text = this.totalAmount.formatCurrency(this@InvoicePaymentActivity)
        this.totalTv.text = this.totalAmount.formatCurrency(this@InvoicePaymentActivity)

        // The list is cleared before the parsed JSON is added, so it holds exactly the passed
        // payments.
        this.payments.clear()
        this.payments.addAll(
            Gson().fromJson<List<Payment>>(
                intent.getStringExtra("paymentList"),
                object : TypeToken<List<Payment>>() {}.type
            )
        )
        // The initial paid amount is the sum of all keys, with a null key counted as zero.
        this.updatePaidAndBalance(
            this.totalAmount,
            this.payments.sumOf { it.key?.toBigDecimal() ?: BigDecimal.ZERO }.formatDecimal()
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Notifies the adapter first so the item count checked below reflects the current list; zero
     * items shows the empty placeholder instead of the list.
     */
    private fun updateListVisibility() {
        this.adapter.notifyDataSetChanged()
        if (this.adapter.itemCount == DEFAULT_VALUE) {
            this.paymentListRv.setGone()
            this.emptyPaymentListLl.makeVisible()
        } else {
            this.paymentListRv.makeVisible()
            this.emptyPaymentListLl.setGone()
        }
    }

    private fun resetForm() {
        editing = false
        addPaymentBt.text = getString(R.string.add)
        amountEt.setTextEx("")
        paymentNoteEt.setTextEx("")
    }

    /**
     * Balance is total minus paid, e.g. total 500 and paid 320 give 180; it also refreshes the
     * list, so every add goes through here.
     */
    private fun updatePaidAndBalance(
        total: String,
        paid: String
    ) {
        this.updateListVisibility()
        paidAmount = paid
        this.paidTv.text = paidAmount.formatCurrency(this)
        balanceAmount = total.toBigDecimal().subtract(paid.toBigDecimal()).formatDecimal()
        this.balanceTv.text = balanceAmount.formatCurrency(this)
    }

    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.addPaymentBt -> {
                // A new payment is refused when the sum already equals the total exactly, e.g.
                // total 500 with entries 300 and 200.
                if (!editing && totalAmount.toBigDecimal() == payments.sumOf { it.key?.toBigDecimal() ?: BigDecimal.ZERO }) {
                    resetForm()
                    showToast(R.string.payment_cannot_be_more_than_total)
                    return@OnClickListener
                }
                if (editing) {
                    // Both amounts go through the same formatting so they are compared as
                    // formatted text; if they are equal nothing is appended and any note change is
                    // dropped.
                    val origin = editAmount.toBigDecimal().formatDecimal()
                    val amount = amountEt.textTrimmed.toBigDecimal().formatDecimal()
                    if (origin == amount) {
                        resetForm()
                        return@OnClickListener
                    }
                    // When the invoice is fully paid, an edit may only lower the amount; keeping
                    // or raising it is refused.
                    if (
                        totalAmount.toBigDecimal() ==
                        payments.sumOf { it.key?.toBigDecimal() ?: BigDecimal.ZERO } &&
                        amountEt.textTrimmed.toBigDecimal() >= editAmount.toBigDecimal()
                    ) {
                        showToast(R.string.payment_cannot_be_more_than_total)
                        resetForm()
                        return@OnClickListener
                    }
                    // The edited entry is reversed by a negative payment before the new amount is added
                    payments.add(
                        Payment(
                            editAmount.toBigDecimal().negate().formatDecimal(),
                            paymentNoteEt.textTrimmed,
                            date
                        )
                    )
                }

                // An amount above the remaining balance is capped to that balance
                payments.add(
                    if (totalAmount.toBigDecimal() -
                        payments.sumOf { it.key?.toBigDecimal() ?: BigDecimal.ZERO } -
                        amountEt.textTrimmed.toBigDecimal() < BigDecimal.ZERO
                    ) {
                        // The capped amount is the remaining balance; e.g. total 500, sum 300,
                        // input 250 gives 500 - 300 - 250 = -50, so 200 is added. During an edit
                        // the sum already includes the reversal: entries 300 and 200 edited from
                        // 200 to 150 give sum 300 and 50 left over, so 150 is added.
                        Payment(
                            (totalAmount.toBigDecimal() - payments.sumOf { it.key?.toBigDecimal() ?: BigDecimal.ZERO })
                                .formatDecimal(),
                            paymentNoteEt.textTrimmed,
                            date
                        )
                    } else {
                        // The entered amount fits within the balance and is stored as typed, after
                        // formatting.
                        Payment(
                            amountEt.textTrimmed.toBigDecimal().formatDecimal(),
                            paymentNoteEt.textTrimmed,
                            date
                        )
                    }
                )
                // Paid and balance are recomputed from the whole list, reversal entries included.
                updatePaidAndBalance(
                    totalAmount,
                    payments.sumOf { it.key?.toBigDecimal() ?: BigDecimal.ZERO }.formatDecimal()
                )
                resetForm()
                // Enables the toolbar save button once the list has entries.
                if (payments.isNotEmpty()) {
                    toolbarSaveBt.styleEnabledButton()
                }
            }

            // From the list, shows the loading overlay and passes the keys, titles and values as
            // three parallel lists, with nulls turned into empty strings; otherwise returns the
            // JSON list under "paymentList" with RESULT_OK and closes.
            R.id.toolbarSaveBt -> {
                if (fromList) {
                    loadingRl.makeVisible()
                    viewModel.repository.addInvoicePaymentList(
                        invoiceTransactionId,
                        payments.map { it.key.orEmpty() },
                        payments.map { it.title.orEmpty() },
                        payments.map { it.value.orEmpty() }
                    )
                } else {
                    val intent = Intent()
                    intent.putExtra("paymentList", Gson().toJson(payments))
                    this.setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Only onTextChanged acts; the other two callbacks do nothing.
     */
    private val amountWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // An amount that is empty after trimming gives the add button the inactive style; any
            // other text enables it.
            if (amountEt.textTrimmed.isEmpty()) {
                addPaymentBt.styleInactiveButton()
            } else {
                addPaymentBt.styleEnabledButton()
            }
        }
    }
}
