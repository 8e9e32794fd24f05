/*
 * Builds the form for creating or editing one cash-flow transaction. onCreate reads the intent
 * extras first. A "transactionData" JSON extra switches the screen to edit mode and fills the form
 * from the decoded CashFlowFilter. Each control then gets a listener object that holds this
 * activity, and the click listeners are told apart by an integer code. The save, update, delete,
 * value and error LiveData are observed before the category fetch starts behind a loading overlay.
 * The static updateSaveButtonVisibility sets the save button's style from the current categoryId,
 * amount and description.
 */
package co.evnero.bosscompany.module.cashflow.transaction

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import co.evnero.bosscompany.R
import app.ui.model.CashFlowFilter
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import app.network.api.plainDecimal
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import lib.calculator.dialog.AmountCalculatorDialog
import kotlinx.android.synthetic.main.activity_cash_flow_transaction.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.CashFlowTransactionClickListener
import unnamed.CashFlowTransactionObserver

class CashFlowTransactionActivity : BaseActivity(), AmountCalculatorDialog.CalcDialogCallback {

    /**
     * Koin provides this view model lazily; it is first resolved when onCreate reads dashboards().
     */
    val viewModel: CashFlowTransactionViewModel by viewModel()
    val gson = Gson()
    /**
     * These lateinit fields are set in onCreate, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateFormat: SimpleDateFormat
    lateinit var calendar: Calendar
    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    /**
     * This stays null in edit mode when the stored date cannot be parsed, because the run block
     * returns before the dialog is built.
     */
    var datePickerDialog: DatePickerDialog? = null

    @JvmField var transaction: CashFlowFilter? = null
    @JvmField var category: CashFlowCategoryData? = null
    @JvmField var isEditMode = false
    /**
     * updateSaveButtonVisibility checks this field; in edit mode it is copied from the
     * transaction's description field.
     */
    @JvmField var categoryId: String? = null

    /**
     * Starts at the companion's defaultValue, which is 0.
     */
    @JvmField var state = defaultValue

    /**
     * Each of these four holds its intent extra, or an empty string when the extra is missing.
     */
    lateinit var selectedWallet: String
    lateinit var currentFromDate: String
    lateinit var currentToDate: String
    lateinit var currentFormat: String

    /**
     * The request code is ignored and only the formatted amount is written to the field.
     */
    override fun onValueEntered(requestCode: Int, value: BigDecimal?) {
        transactionAmountXet.setText(value?.plainDecimal())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_flow_transaction)
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.new_transaction)
            setDisplayHomeAsUpEnabled(true)
        }

        // Edit mode is chosen only by the presence of this extra; other extras do not change the
        // mode.
        if (intent != null && intent.getStringExtra("transactionData") != null) {
            isEditMode = true
            transaction = gson.fromJson(
                intent.getStringExtra("transactionData"),
                CashFlowFilter::class.java
            )
            supportActionBar?.title = getString(R.string.edit_transaction)
        }

        selectedWallet = intent.getStringExtra("currentWallet") ?: ""
        currentFromDate = intent.getStringExtra("currentFromDate") ?: ""
        currentToDate = intent.getStringExtra("currentToDate") ?: ""
        currentFormat = intent.getStringExtra("currentFormat") ?: ""

        // The display pattern uses Locale.US, so month abbreviations are always English.
        dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
        calendar = Calendar.getInstance()

        // Today's date is shown first, and edit mode replaces it only after a successful parse.
        transactionDateTv.text = dateFormat.format(calendar.time)

        // Without a parsed transaction date the date picker is left unset
        run {
            if (isEditMode) {
                // Parsing uses the current locale and a pattern with a weekday, not the US display
                // format, and it reads the date text from categoryName.
                val currentLocale = currentLocale
                val simpleDateFormat = SimpleDateFormat("E, dd MMM yyyy", currentLocale)
                val date = try {
                    simpleDateFormat.parse(transaction?.categoryName ?: "")
                } catch (e: ParseException) {
                    null
                } ?: return@run
                // The calendar is moved to the parsed date so the picker below opens on it.
                calendar.time = date
                transactionDateTv.text = dateFormat.format(calendar.time)
            }

            dateSetListener = DateSetListener(this)

            // The picker starts from the calendar's fields; Calendar.MONTH is zero-based, which
            // matches what DatePickerDialog expects.
            datePickerDialog = DatePickerDialog(
                this,
                AlertDialog.THEME_HOLO_LIGHT,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            // This listener is also skipped when the run block returns early, so the date label
            // cannot be tapped.
            transactionDateTv.setOnClickListener(DateClickListener(this))
        }

        cashFlowTransactionRefreshSrl.setOnRefreshListener(RefreshListener(this))

        transactionExpenseRadio.setOnClickListener(
            CashFlowTransactionClickListener(
                1,
                this
            )
        )
        transactionIncomeRadio.setOnClickListener(
            CashFlowTransactionClickListener(
                2,
                this
            )
        )
        transactionCategoryTv.setOnClickListener(
            CashFlowTransactionClickListener(
                3,
                this
            )
        )

        // The wallet name comes from the dashboard whose wallet number equals the extra; if none
        // matches, the text is set to null.
        transactionWalletTv.text = viewModel.dashboards().firstOrNull {
            it.cashFlowWalletNo == selectedWallet
        }?.walletName
        transactionWalletTv.setOnClickListener(
            CashFlowTransactionClickListener(
                4,
                this
            )
        )

        transactionAmountXet.addTextChangedListener(AmountWatcher(this))
        transactionCalculatorIv.setOnClickListener(
            CashFlowTransactionClickListener(
                5,
                this
            )
        )
        transactionDescriptionXet.addTextChangedListener(DescriptionWatcher(this))
        transactionSaveBt.setOnClickListener(
            CashFlowTransactionClickListener(
                0,
                this
            )
        )
        // Edit mode hides the type and wallet sections and the last divider, and it shows the
        // delete button.
        if (isEditMode) {
            transactionTypeLayout.setGone()
            transactionWalletLayout.setGone()
            createTransactionLastDivider.setGone()
            deleteTransactionButton.makeVisible()
            // Any type other than INCOME, including a null transaction, checks the expense radio.
            if (transaction?.transactionType == CashFlowTransactionType.INCOME) {
                transactionIncomeRadio.isChecked = true
            } else {
                transactionExpenseRadio.isChecked = true
            }

            categoryId = transaction?.description
            // The category label is filled from accountNo, and the amount below is parsed from
            // accountName.
            transactionCategoryTv.text = transaction?.accountNo
            // toBigDecimal throws NumberFormatException for non-numeric text. A null accountName
            // passes null on to setTextEx.
            transactionAmountXet.setTextEx(
                transaction?.accountName?.toBigDecimal()?.plainDecimal()
            )
            // The description is filled from the transaction's toDate field.
            transactionDescriptionXet.setTextEx(transaction?.toDate)
            // Comparing with true turns a null flag into false.
            transactionImportantCheckBox.isChecked = transaction?.isImportant == true
            deleteTransactionButton.setOnClickListener(DeleteClickListener(this))
        }

        viewModel.valueLiveData.observe(this, ValueObserver(this))
        // The save, update and delete results share one observer class, told apart by the codes 0,
        // 1 and 2.
        viewModel.saveResult.observe(
            this, CashFlowTransactionObserver(0, this)
        )
        viewModel.updateResult.observe(
            this, CashFlowTransactionObserver(1, this)
        )
        viewModel.deleteResult.observe(
            this, CashFlowTransactionObserver(2, this)
        )
        viewModel.errorResult.observe(this, ErrorObserver(this))

        // The overlay is shown before the category request starts.
        loadingRl.makeVisible()
        viewModel.repository.fetchCashFlowCategories()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The activity is finished before the superclass handles the up navigation.
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        const val defaultValue = 0

        @JvmStatic
        fun updateSaveButtonVisibility(activity: CashFlowTransactionActivity) {
            if (activity.categoryId != null && !activity.transactionAmountXet.textTrimmed
                    .isEmpty() && !activity.transactionDescriptionXet.textTrimmed.isEmpty()
            ) {
                activity.transactionSaveBt.styleEnabledButton()
            } else {
                activity.transactionSaveBt.styleDisabledButton()
            }
        }
    }
}
