/*
 * Lets the user change the status of one inventory item: loan it, give it away or return it.
 * onCreate reads the stored company JSON and token from shared preferences, decodes the item
 * passed in the intent extras, shows its current status and pre-fills the form, then asks the view
 * model for employee data. Taps on the status, employee and date fields open pickers whose
 * listener classes are handed this activity. The save button maps the chosen label to a status
 * code and sends it through the view model. StatusLoadObserver and StatusUpdateObserver handle the
 * view model's two LiveData streams.
 */
package co.evnero.bosscompany.module.inventory

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.getPresenterFromActivity
import app.network.api.makeVisible
import app.network.api.styleEnabledButton
import app.inventory.ui.DateSetListener
import app.network.api.textTrimmed
import app.inventory.ui.EmployeeClickListener
import app.inventory.ui.FormTextWatcher
import app.inventory.ui.StatusClickListener
import app.inventory.ui.StatusLoadObserver
import app.inventory.ui.StatusUpdateObserver
import inventory.history.viewmodel.InventorySummaryViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_change_status.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ChangeStatusActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    val viewModel: InventorySummaryViewModel by viewModel()
    lateinit var apiKey: String
    lateinit var inventoryNo: String
    lateinit var inventoryStatusNo: String
    /**
     * onCreate assigns this only when the current status is "2" or "3"; save reads it, so for any
     * other item it has to be assigned before save is tapped.
     */
    lateinit var employeeNo: String
    /**
     * Kept as yyyy-MM-dd for the API call; the screen shows the same value through formatDateLong.
     */
    lateinit var date: String
    lateinit var employee: Employee
    lateinit var userName: String
    lateinit var arrayAdapter: ArrayAdapter<String>
    lateinit var alertDialog: AlertDialog.Builder
    lateinit var calendar: java.util.Calendar
    lateinit var inventory: Inventory
    val gson = Gson()

    /**
     * One listener is shared by the four tappable views and dispatches on the view id.
     */
    val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.statusSelectTv -> {
                alertDialog = AlertDialog.Builder(this)
                // A fresh adapter is built on every tap, so repeated taps never pile up duplicate
                // entries.
                arrayAdapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1
                )
                alertDialog.run {
                    setTitle(getString(R.string.select_status))
                    arrayAdapter.add(getString(R.string.loan))
                    arrayAdapter.add(getString(R.string.give))
                    setAdapter(arrayAdapter, StatusClickListener(this@ChangeStatusActivity))
                    show()
                }
            }
            R.id.employeeTv -> {
                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1
                )
                alertDialog.run {
                    setTitle(getString(R.string.choose_employee))
                    // Filled in step with the adapter, so the name at index i and the employee
                    // number at index i belong to the same employee. A null employeeNo throws
                    // here.
                    val listEmployeeNo = ArrayList<String>()
                    for (item in employeeList) {
                        arrayAdapter.add(item.employeeName)
                        listEmployeeNo.add(item.employeeNo!!)
                    }
                    setAdapter(arrayAdapter, EmployeeClickListener(this@ChangeStatusActivity, listEmployeeNo))
                    show()
                }
            }
            R.id.a_dateTv -> {
                calendar = Calendar.getInstance()
                // Opens on today's date; Calendar.MONTH is zero based, which is the form
                // DatePickerDialog expects.
                DatePickerDialog(
                    this,
                    android.app.AlertDialog.THEME_HOLO_LIGHT,
                    DateSetListener(this),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE)
                ).show()
            }
            R.id.saveBt -> {
                // make sure every widgets aren't empty
                if (statusSelectTv.text.isNotEmpty() &&
                    employeeTv.text.isNotEmpty() &&
                    a_dateTv.text.isNotEmpty()
                ) {
                    // Both sides are lowercased before the labels are compared. Loan maps to "2",
                    // give to "3" and return to "1", the same codes onCreate reads. For example, a
                    // loaned item pre-filled with the return label sends "1". Any other label
                    // exits the listener without a request.
                    inventoryStatusNo = when (statusSelectTv.text.toString().toLowerCase() ) {
                        getString(R.string.loan).toLowerCase()-> "2"
                        getString(R.string.give).toLowerCase()-> "3"
                        getString(R.string.return_text).toLowerCase()-> "1"
                        else -> return@OnClickListener
                    }

                    loadingRl.makeVisible()
                    viewModel.setStatusInventory(apiKey, inventoryNo, inventoryStatusNo, employeeNo, date, remarkXEt.textTrimmed)
                }
            }
        }
    }

    lateinit var employeeList: List<Employee>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before any synthetic view reference below is touched.
        setContentView(R.layout.activity_change_status)

        // retrieve response data to string (from sharedPreferences)
        val employeeData = getSharedPreferences(
            "co.evnero.bosscompany.SharedPref.FiveFour",
            Context.MODE_PRIVATE
        ).getString("dataCompany", null)

        // retrieve user's data from employeeData
        employee = gson.fromJson(employeeData, Employee::class.java)
        // The token is required; the !! throws if it has never been stored.
        apiKey = getSharedPreferences(
            "co.evnero.bosscompany.SharedPref.FiveFour",
            Context.MODE_PRIVATE
        ).getString("token", null)!!
        userName = employee.userName!!

        // set toolbar
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.change_status)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // format current date
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        date = dateFormat.format(java.util.Calendar.getInstance().time)
        a_dateTv.text = date.formatDateLong()

        // retrieve data from selected inventory (calling activity)
        val bundle = intent.extras!!
        inventory = gson.fromJson(bundle.getString("inventoryData"), Inventory::class.java)
        inventoryNo = inventory.inventoryNo!!
        a_nameTv.text = inventory.inventoryName
        idTv.text = inventory.inventoryID
        // Status "1" and any unknown code show the item as available; "2" is loaned and "3" is
        // given, and both pre-fill the form for a return.
        when (inventory.inventoryLog!!.inventoryStatusNo) {
            "1" -> {
                statusTv.text = getString(R.string.available)
                statusTv.isAllCaps = false
                statusTv.setTextColor(contextColor(R.color.colorGreen))
            }
            "2" -> {
                val s = getString(R.string.loaned_to) + " " +
                        inventory.inventoryLog!!.employeeName + " " +
                        getString(R.string.on) + " " + inventory.inventoryLog!!.date!!.formatDateLong()
                val statusStr = SpannableString(s)
                val boldSpan = StyleSpan(Typeface.BOLD)
                // The bold span covers only the employee name. It starts one character past the
                // label to skip the space and runs for the name's length. With a 9-character label
                // and a 4-character name, indices 10 to 14 are bold. A null name gives an empty
                // span.
                statusStr.setSpan(
                    boldSpan,
                    resources.getString(R.string.loaned_to).length + 1,
                    resources.getString(R.string.loaned_to).length + 1 + (inventory.inventoryLog?.employeeName
                        ?: "").length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                statusTv.text = statusStr
                statusTv.isAllCaps = false
                statusTv.setTextColor(contextColor(R.color.colorPrimary))
                // Pre-selecting return with the current holder lets a loaned item be returned with
                // a single tap on save. The status and employee can still be changed.
                statusSelectTv.text = getString(R.string.return_text)
                employeeTv.text = inventory.inventoryLog!!.employeeName
                employeeNo = inventory.inventoryLog!!.employeeNo!!
            }
            "3" -> {
                val s = getString(R.string.given_to) + " " +
                        inventory.inventoryLog!!.employeeName + " " +
                        getString(R.string.on) + " " + inventory.inventoryLog!!.date!!.formatDateLong()
                val statusStr = SpannableString(s)
                val boldSpan = StyleSpan(Typeface.BOLD)
                statusStr.setSpan(
                    boldSpan,
                    resources.getString(R.string.given_to).length + 1,
                    resources.getString(R.string.given_to).length + 1 + (inventory.inventoryLog?.employeeName
                        ?: "").length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                statusTv.text = statusStr
                statusTv.isAllCaps = false
                statusTv.setTextColor(contextColor(R.color.colorPrimary))
                statusSelectTv.text = getString(R.string.return_text)
                // For a given item both pickers are disabled, so the only possible change is a
                // return from the same employee.
                statusSelectTv.isEnabled = false
                employeeTv.text = inventory.inventoryLog!!.employeeName
                employeeTv.isEnabled = false
                employeeNo = inventory.inventoryLog!!.employeeNo!!
            }
            else -> {
                statusTv.text = getString(R.string.available)
                statusTv.isAllCaps = false
                statusTv.setTextColor(contextColor(R.color.colorGreen))
            }
        }
        // The first image is shown, or a placeholder when the list is empty. A null list throws at
        // the !!.
        if (inventory.inventoryImages!!.isEmpty())
            getPresenterFromActivity(this).load(R.drawable.bosspintar_noimage).into(inventoryIv)
        else getPresenterFromActivity(this).load(inventory.inventoryImages!![0].fullMediaPath).into(inventoryIv)

        // onclick listener
        employeeTv.setOnClickListener(clickListener)
        a_dateTv.setOnClickListener(clickListener)
        statusSelectTv.setOnClickListener(clickListener)
        saveBt.setOnClickListener(clickListener)

        // Each watcher is handed this activity so it can react as the fields change.
        statusSelectTv.addTextChangedListener(FormTextWatcher(this))
        employeeTv.addTextChangedListener(FormTextWatcher(this))
        a_dateTv.addTextChangedListener(FormTextWatcher(this))
        // The watchers only fire on later edits, so fields pre-filled above need this one check to
        // style the save button as enabled straight away. It applies to loaned or given items,
        // whose status, employee and date are all filled.
        if (statusSelectTv.text.toString().isNotBlank()
            && employeeTv.text.toString().isNotBlank()
            && a_dateTv.text.toString().isNotBlank()
        ) saveBt.styleEnabledButton()

        // observer (viewModel)
        viewModel.apply {
            // itemsData goes to StatusLoadObserver and summaryData to StatusUpdateObserver.
            itemsData.observe(this@ChangeStatusActivity, StatusLoadObserver(this@ChangeStatusActivity))
            summaryData.observe(this@ChangeStatusActivity, StatusUpdateObserver(this@ChangeStatusActivity))
            // The loading overlay is shown before the employee request for this user name starts.
            loadingRl.makeVisible()
            setEmployeesData(apiKey, userName)
        }

    }

    /**
     * The toolbar's close icon acts like the back button and closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
