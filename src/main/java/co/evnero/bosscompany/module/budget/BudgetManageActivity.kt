/*
 * A form screen that creates a new budget or edits an existing one. onCreate registers view-model
 * observers, starts loading employees and budget categories, and switches to edit mode when intent
 * extras are present. In edit mode it parses a JSON budget and pre-fills every field. One shared
 * text watcher enables the toolbar save button only while the name, amount, employee, category and
 * both date fields hold text. One click listener routes taps by view id to saving, the employee
 * and category pick dialogs, the date pickers and the unlimited toggle.
 */
package co.evnero.bosscompany.module.budget

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetCategories
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson
import com.xw.repo.XEditText

import app.network.api.changeFormat
import app.network.api.showLoading
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.budget.ui.BudgetManageCheckListener
import app.budget.ui.BudgetManageListObserver
import app.budget.ui.BudgetManageSecondListObserver
import app.budget.ui.CategoryPickListener
import app.budget.ui.DatePickListener
import app.budget.ui.EmployeePickListener
import app.budget.detail.BudgetFormViewModel
import com.orhanobut.logger.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BudgetStatusObserver2

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency

class BudgetManageActivity : BaseActivity() {

    /**
     * The employee and category click branches iterate these lists directly, so reading either
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var employeeList: List<Employee>
    lateinit var categoryList: List<BudgetCategories>
    /**
     * The save branch sends employeeNo, categoryNo and effectiveDate, and it does nothing until
     * all three are initialized.
     */
    lateinit var employeeNo: String
    lateinit var categoryNo: String
    lateinit var effectiveDate: String
    lateinit var expiredDate: String
    /**
     * budgetList is assigned only in edit mode, and the update call reads its budgetNo.
     */
    lateinit var budgetList: BudgetList
    /**
     * isEdit stays DEFAULT_VALUE (0) for a new budget and becomes 1 once intent extras are found;
     * the save branch uses it to choose between create and update.
     */
    var isEdit = DEFAULT_VALUE
    lateinit var arrayAdapter: ArrayAdapter<String>
    lateinit var alertDialog: AlertDialog.Builder
    val viewModel: BudgetFormViewModel by viewModel()
    val calendar: Calendar = Calendar.getInstance()
    val gson = Gson()
    val logTag = "BudgetManageActivity"
    /**
     * All six form views share this watcher, so a change in any one of them re-checks every field.
     */
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val budgetName: XEditText = findViewById(R.id.budgetNameXet)
            val budgetNameTrimmed = budgetName.getTextTrimmed()
            // The name and amount are trimmed, so whitespace alone counts as empty. The four
            // TextViews are checked untrimmed. For example, name "Rent", amount "500", employee,
            // category and effective date filled but an empty expired date leaves the button
            // disabled.
            if (budgetNameTrimmed.length != 0) {
                val amountXet: XEditText = findViewById(R.id.amountXet)
                val amountTrimmed = amountXet.getTextTrimmed()
                if (amountTrimmed.length != 0 &&
                    findViewById<TextView>(R.id.employeeTv).text.length != 0 &&
                    findViewById<TextView>(R.id.categoryTv).text.length != 0 &&
                    findViewById<TextView>(R.id.effectiveDateTv).text.length != 0 &&
                    findViewById<TextView>(R.id.expiredDateTv).text.length != 0) {
                    findViewById<Button>(R.id.toolbarSaveBt).styleEnabledToolbarButton()
                    return
                }
            }
            findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
        }

    }
    /**
     * Taps from ids not listed in this when block are ignored.
     */
    val clickListener = View.OnClickListener {
        when(it.id) {
            R.id.toolbarSaveBt -> {
                // This returns only from the lambda, before the loading view is shown, so an
                // incomplete form produces no visible reaction.
                if (!::employeeNo.isInitialized || !::categoryNo.isInitialized || !::effectiveDate.isInitialized) return@OnClickListener
                showLoading(findViewById(R.id.loadingRl))
                if (isEdit == DEFAULT_VALUE)
                    viewModel.repository.createBudgetRequest(
                        employeeNo,
                        findViewById<XEditText>(R.id.budgetNameXet).getTextTrimmed(),
                        categoryNo,
                        findViewById<XEditText>(R.id.amountXet).getTextTrimmed(),
                        effectiveDate,
                        if (!findViewById<AppCompatCheckBox>(R.id.unlimitedCb).isChecked)
                            expiredDate
                        else
                            "",
                                findViewById<XEditText>(R.id.descriptionXEt).getTextTrimmed())
                else viewModel.repository.updateBudget(budgetList.budgetNo!!,
                    employeeNo,
                    findViewById<XEditText>(R.id.budgetNameXet).getTextTrimmed(),
                    categoryNo,
                    findViewById<XEditText>(R.id.amountXet).getTextTrimmed(),
                    effectiveDate,
                    if (!findViewById<AppCompatCheckBox>(R.id.unlimitedCb).isChecked)
                        expiredDate
                    else
                        "",
                    "0",
                    findViewById<XEditText>(R.id.descriptionXEt).getTextTrimmed()                )
                // The request outcome is not handled here; this line only logs which mode was
                // used.
                Logger.d("$logTag toolbarSaveBt() isEdit= $isEdit")
            }
            R.id.employeeTv -> {
                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.choose_employee))
                // This local list shadows the employeeNo field. It is built in the same order as
                // the adapter rows, so index i in both refers to the same employee, and the !!
                // throws for any employee without a number.
                val employeeNo = ArrayList<String>()
                employeeList.forEach { data ->
                    arrayAdapter.add(data.employeeName)
                    employeeNo.add(data.employeeNo!!)
                }
                alertDialog.setAdapter(arrayAdapter, EmployeePickListener(this, employeeNo))
                alertDialog.show()
            }
            R.id.categoryTv -> {
                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.select_category))
                // As with employees, this list lines up index for index with the adapter rows
                // handed to CategoryPickListener.
                val categoryNo = ArrayList<String>()
                categoryList.forEach { data ->
                    arrayAdapter.add(data.budgetCategoryName)
                    categoryNo.add(data.budgetCategoryNo!!)
                }
                alertDialog.setAdapter(arrayAdapter, CategoryPickListener(this, categoryNo))
                alertDialog.show()
            }
            R.id.effectiveDateTv -> {
                // true marks the effective date and false the expiry date; the tapped TextView is
                // passed along with the flag.
                showDatePicker(true, findViewById(R.id.effectiveDateTv))
            }
            R.id.expiredDateTv -> {
                showDatePicker(false, findViewById(R.id.expiredDateTv))
            }
            R.id.unlimitedLl -> {
                // Tapping the surrounding row flips the checkbox, which also fires the
                // BudgetManageCheckListener attached in onCreate.
                findViewById<AppCompatCheckBox>(R.id.unlimitedCb).isChecked = !findViewById<AppCompatCheckBox>(R.id.unlimitedCb).isChecked
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget_manage)
        setSupportActionBar(findViewById(R.id.toolbarSaveTb))
        supportActionBar!!.apply {
            title = getString(R.string.create_budget)
            setDisplayHomeAsUpEnabled(true)
        }
        // Each LiveData is observed with this activity as lifecycle owner. The two
        // BudgetStatusObserver2 instances differ only in their first argument, 0 or 1.
        viewModel.status.observe(this, BudgetManageListObserver(this))
        viewModel.budgetName.observe(this, BudgetManageSecondListObserver(this))
        viewModel.plannedAmount.observe(this, BudgetStatusObserver2<Any>(0, this))
        viewModel.spentAmount.observe(this, BudgetStatusObserver2<Any>(1, this))
        showLoading(findViewById(R.id.loadingRl))
        viewModel.repository.fetchEmployees()
        viewModel.repository.refreshBudgetCategories()
        // Edit mode is entered whenever any extras exist. The budget JSON under DETAIL_BUDGET
        // supplies the ids and dates that save sends later.
        intent.extras?.let { bundle ->
            supportActionBar!!.title = getString(R.string.edit_budget)
            isEdit = 1
            budgetList = gson.fromJson(bundle.getString("DETAIL_BUDGET"), BudgetList::class.java)
            employeeNo = budgetList.employeeNo!!
            categoryNo = budgetList.budgetCategoryNo!!
            effectiveDate = budgetList.effectiveDate!!
            // expiredDate stays unassigned for a budget with no expiry, and the unlimited box is
            // checked further down for that case.
            if (!budgetList.expiredDate.isNullOrEmpty()) expiredDate = budgetList.expiredDate!!
            findViewById<XEditText>(R.id.budgetNameXet).setText(budgetList.budgetName)
            // Format the amount with the company's currency, IDR when none is set
            val amount = budgetList.budgetAmount?.let { BigDecimal(it) }
            val company = Gson().fromJson(
                getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                    .getString("dataCompany", null),
                Company::class.java
            )
            // BigDecimal keeps the stored amount exact until formatting. In an English locale,
            // 1234567.891 is shown as "1234567.89".
            val number = amount
            // The default locale decides the decimal separator. Turning grouping off shows 1234567
            // without thousands separators.
            val formatter = NumberFormat.getInstance() as DecimalFormat
            formatter.maximumFractionDigits = 2
            formatter.isGroupingUsed = false
            formatter.currency = Currency.getInstance(
                if (company.currencyID.isNullOrEmpty()) "IDR" else company.currencyID
            )
            // A null budgetAmount gives a null number, which leaves the amount field empty.
            findViewById<XEditText>(R.id.amountXet).setText(number?.let { formatter.format(it) })
            findViewById<TextView>(R.id.employeeTv).text = budgetList.employeeName
            findViewById<TextView>(R.id.categoryTv).text = budgetList.budgetCategoryName
            // Only the displayed text is reformatted with changeFormat; effectiveDate keeps the
            // raw value for the save request.
            findViewById<TextView>(R.id.effectiveDateTv).text = budgetList.effectiveDate!!.changeFormat()
            findViewById<TextView>(R.id.expiredDateTv).text = if (budgetList.expiredDate.isNullOrEmpty())
                getString(R.string.never_expired)
            else
                budgetList.expiredDate!!.changeFormat()
            findViewById<AppCompatCheckBox>(R.id.unlimitedCb).isChecked = budgetList.expiredDate.isNullOrEmpty()
            findViewById<XEditText>(R.id.descriptionXEt).setText(budgetList.remarks)
        }
        // The check listener is attached after the edit-mode pre-fill, so setting the checkbox
        // above does not trigger it.
        findViewById<AppCompatCheckBox>(R.id.unlimitedCb).setOnCheckedChangeListener(
            BudgetManageCheckListener(this)
        )
        // The watchers are added after pre-filling, so the save button's state is first
        // re-evaluated only when a field changes.
        findViewById<XEditText>(R.id.budgetNameXet).addTextChangedListener(textWatcher)
        findViewById<XEditText>(R.id.amountXet).addTextChangedListener(textWatcher)
        findViewById<TextView>(R.id.employeeTv).addTextChangedListener(textWatcher)
        findViewById<TextView>(R.id.categoryTv).addTextChangedListener(textWatcher)
        findViewById<TextView>(R.id.effectiveDateTv).addTextChangedListener(textWatcher)
        findViewById<TextView>(R.id.expiredDateTv).addTextChangedListener(textWatcher)
        findViewById<Button>(R.id.toolbarSaveBt).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.employeeTv).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.categoryTv).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.effectiveDateTv).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.expiredDateTv).setOnClickListener(clickListener)
        findViewById<LinearLayout>(R.id.unlimitedLl).setOnClickListener(clickListener)
    }

    /**
     * Up navigation reuses the back-press handling before delegating to the superclass.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * The picker opens on the date held by the calendar field, which was captured when the
     * activity was constructed.
     */
    private fun showDatePicker(isEffective: Boolean, tv: TextView) {
        DatePickerDialog(
            this,
            3, // AlertDialog.THEME_HOLO_LIGHT
            DatePickListener(this, isEffective, tv),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
    
    /**
     * DEFAULT_VALUE is the isEdit value that means create mode.
     */
    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
