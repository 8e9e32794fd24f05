/*
 * Builds a form for recording a time log for a chosen employee, branch and log type, with date,
 * time, description and an optional photo, and sends it through the insertLogRepository of
 * InsertLogViewModel. onCreate reads the stored profile and token, attaches observers to the view
 * model's pendingLogs and syncedLogs, and starts the branch and authentication requests. One
 * shared click listener opens the pickers, and a text watcher styles the save button by whether
 * all five fields are filled. On save, the log date and an hour-offset zone string are built. With
 * a photo, the storage query runs first and its answer goes to FileUploadObserver; without one,
 * submitLog sends the log at once and clears the form on success.
 */
package co.evnero.bosscompany.module.insertlog

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.insertlog.BranchPickerListener
import app.insertlog.DatePickerListener
import app.insertlog.EmployeePickerListener
import app.insertlog.EmployeesObserver
import app.insertlog.FileUploadObserver
import app.insertlog.InsertLogViewModel
import app.insertlog.LeaveTypesObserver
import app.insertlog.LogTypePickerListener
import app.insertlog.TimePickerListener
import app.network.api.formatDateLong
import app.network.api.getPresenter
import app.network.api.makeVisible
import app.network.api.newValuesOnly
import app.network.api.openCamera
import app.network.api.openGallery
import app.network.api.setGone
import app.network.api.showToastMessage
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_insert_log.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class InsertLogActivity : BaseActivity() {

    /**
     * Path of the chosen photo, taken from the extra.file_path result extra. A non-null value
     * sends save through the storage check instead of a direct submit, and both delete and a
     * successful submit set it back to null.
     */
    var filePath: String? = null
    /**
     * Log day as yyyy-MM-dd, first cut from the current time in onCreate; save joins it with the
     * time text to build logDate.
     */
    lateinit var date: String

    /**
     * branchNo, logTypeNo and employeeUsername are read with !! when saving without a photo, so
     * they must be set by then; a successful submit clears all three together with their text
     * views.
     */
    var branchNo: String? = null
    var logTypeNo: String? = null
    /**
     * The LiveData currently watched for the storage answer, kept so the next save can detach its
     * observer first.
     */
    private var storageCheck: LiveData<*>? = null
    /**
     * Passed unchanged as the byCompany argument of submitLog.
     */
    val byCompany: String = "1"
    val viewModel by viewModel<InsertLogViewModel>()
    var branches: List<Branch> = mutableListOf()
    var employees: List<Employee> = mutableListOf()
    private lateinit var alertDialog: AlertDialog.Builder
    lateinit var arrayAdapter: ArrayAdapter<String>
    var employeeUsername: String? = null
    lateinit var logDate: String
    lateinit var timeZone: String
    private val gson: Gson = Gson()
    lateinit var userName: String
    lateinit var apiKey: String
    private lateinit var employee: Employee
    /**
     * Set once in onCreate. Both pickers open on its fields, and its instant decides which zone
     * offset is sent.
     */
    lateinit var calendar: Calendar

    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.employeeTv -> {
                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.select_employee))

                // Usernames are kept in the same order as the names added to the adapter, so the
                // picked row index selects the matching username.
                val list = arrayListOf<String?>()

                for (employee in employees) {
                    arrayAdapter.add(employee.employeeName)
                    list.add(employee.userName!!)
                }

                alertDialog.setAdapter(arrayAdapter, EmployeePickerListener(this, list))
                alertDialog.show()
            }
            R.id.branchTv -> {
                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.choose_branch))

                // Branch numbers run parallel to the branch names in the adapter, index for index.
                val list = arrayListOf<String?>()

                for (branch in branches) {
                    arrayAdapter.add(branch.branchName)
                    list.add(branch.branchNo!!)
                }

                alertDialog.setAdapter(arrayAdapter, BranchPickerListener(this, list))
                alertDialog.show()
            }
            R.id.a_dateTv -> {
                // Opens on the calendar's day; Calendar.MONTH is zero-based, which is what
                // DatePickerDialog expects.
                DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT, DatePickerListener(this),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
            R.id.timeTv -> {
                // A 24-hour picker, preset to the calendar's hour and minute.
                TimePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT, TimePickerListener(this),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                    true).run {
                    updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
                    show()
                }
            }
            R.id.logTypeTv -> {
                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.log_type))

                // Six fixed log types; their numbers 1 to 6 go into logTypeNoList in display
                // order, so the clicked row index maps to the number sent as logType.
                val list = mutableListOf<LogTypeItem>()
                val logTypeNoList = arrayListOf<String?>()

                list.add(LogTypeItem("1", getString(R.string.log_checkin)))
                list.add(LogTypeItem("2", getString(R.string.log_checkout)))
                list.add(LogTypeItem("3", getString(R.string.log_breakin)))
                list.add(LogTypeItem("4", getString(R.string.log_breakout)))
                list.add(LogTypeItem("5", getString(R.string.log_overtimein)))
                list.add(LogTypeItem("6", getString(R.string.log_overtimeout)))

                list.forEach {
                    arrayAdapter.add(it.logTypeName)
                    logTypeNoList.add(it.logTypeNo!!)
                }

                alertDialog.setAdapter(arrayAdapter, LogTypePickerListener(this, logTypeNoList))
                alertDialog.show()
            }
            R.id.addPhotoIv -> {
                // Storage write permission is checked before offering camera or gallery. Request
                // code 200 is what onRequestPermissionsResult matches to reopen the options once
                // permission is granted.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    showPhotoOptions()
                } else {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        200
                    )
                }
            }
            R.id.toolbarSaveBt -> {
                // Joins the yyyy-MM-dd date with the HH:mm text shown in timeTv.
                logDate = "${date} ${timeTv.text}"

                // Zone offset in hours at the calendar's instant, so daylight saving at that
                // moment counts; for example, 25200000 ms gives 7.0.
                timeZone = (TimeZone.getDefault().getOffset(calendar.timeInMillis) / 3600000.0).toString()

                // Trace: "7.0" becomes "7" and then "+7"; "-5.0" becomes "-5" and gets no sign
                // added; "5.5" keeps its fraction, toInt throws, and the catch turns it into
                // "+5.5".
                try {
                    // strip a trailing ".0" from the hour offset
                    if (timeZone.contains(".") && timeZone[timeZone.indexOf(".") + 1] == '0') {
                        timeZone = timeZone.substring(0, timeZone.indexOf("."))
                    }

                    if (timeZone.toInt() >= 0) {
                        timeZone = "+$timeZone"
                    }
                } catch (e: NumberFormatException) {
                    val decimal = timeZone.toDouble()
                    timeZone =
                        (if (decimal >= 0) "+" else "") + decimal.toString()

                }
                // With a photo, nothing is inserted here: the storage query runs first, and
                // FileUploadObserver, given the file, handles its answer.
                if (filePath != null) {

                    // Only the latest save's check watches the storage answer, and only answers
                    // that come after it.
                    storageCheck?.removeObservers(this)
                    storageCheck = viewModel.failedLogs.newValuesOnly().also { it.observe(this, FileUploadObserver(this,
                        File(filePath ?: "")
                    )) }

                    // The loading layer stays up while the storage query is pending.
                    loadingRl.makeVisible()

                    viewModel.insertLogRepository.fetchStorageLeft(apiKey)
                } else {
                    // Without a photo, the token goes in as fileToken and photoUrl is empty.
                    submitLog(apiKey, logTypeNo!!, userName, "", branchNo!!,
                        employeeUsername!!, descriptionXEt.textTrimmed, logDate, byCompany,
                        timeZone)
                }
            }
        }
    }

    /**
     * Observes insertLogs before starting the request so the answer is caught, then shows the
     * loading layer and calls insertLog with the arguments in the same order. A response with
     * errorMessage, or with a non-empty StatusResponse.error, shows an error dialog. Otherwise the
     * success text is toasted and the photo, employee, log type, branch and description are
     * cleared, while date and time stay as they were.
     */
    fun submitLog(fileToken: String, logType: String, username: String, photoUrl: String,
                          branchNo: String, employeeId: String, logDescription: String,
                          logDate: String, byCompany: String, timeZone: String) {

        viewModel.insertLogs.observe(this, Observer { response ->
            loadingRl.setGone()
            // A null response only hides the loading layer.
            response ?: return@Observer
            // handle error
            if (response.errorMessage != null) {
                AlertDialog.Builder(this).run {
                    setTitle(getString(R.string.request_error))
                    setMessage(response.errorMessage)
                    setCancelable(true)
                    setPositiveButton(getString(R.string.close), null)
                    create().show()
                }
            } else {
                // The data is cast to StatusResponse, and its error is compared as a String.
                val statusResponse = response.data!! as StatusResponse

                if (statusResponse.error as String != "") {
                    AlertDialog.Builder(this).run {
                        setTitle(getString(R.string.request_error))
                        setMessage(statusResponse.error)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                        create().show()
                    }
                } else {
                    Toast.makeText(this, statusResponse.success, Toast.LENGTH_SHORT).show()
                    // Clearing the text views also runs the watcher, which restyles the save
                    // button as disabled.
                    filePath = null
                    addPhotoIv.setImageResource(R.drawable.insertlog_addphoto)
                    employeeUsername = null
                    employeeTv.text = ""
                    logTypeNo = null
                    logTypeTv.text = ""
                    this@InsertLogActivity.branchNo = null
                    branchTv.text = ""
                    descriptionXEt.setText("")
                }
            }
        })

        loadingRl.makeVisible()

        viewModel.insertLogRepository.insertLog(fileToken, logType, username, photoUrl,
            branchNo, employeeId, logDescription, logDate, byCompany, timeZone)
    }

    /**
     * Any change in one of the five watched fields rechecks all five; the save button gets the
     * enabled style only when none of them is empty.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                       after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                   count: Int) {
            val employeeForm = employeeTv.text.length != 0
            val logTypeForm = logTypeTv.text.length != 0
            val date = a_dateTv.text.length != 0
            val time = timeTv.text.length != 0
            val branchForm = branchTv.text.length != 0

            when {
                employeeForm && logTypeForm && date && time && branchForm ->
                    toolbarSaveBt.styleEnabledToolbarButton()
                else -> toolbarSaveBt.styleDisabledToolbarButton()
            }
        }
    }

    /**
     * Pairs the number sent as logType with its display name.
     */
    private data class LogTypeItem(var logTypeNo: String?, var logTypeName: String)

    /**
     * Delete is offered only when a photo path is set. The item index picks the action, so the
     * order camera, gallery, delete must match the when branches.
     */
    private fun showPhotoOptions() {
        val menuItems: Array<String>
        menuItems = if (!filePath.isNullOrBlank()) {
            arrayOf(getString(R.string.camera), getString(R.string.gallery),
                getString(R.string.delete))
        } else {
            arrayOf(getString(R.string.camera), getString(R.string.gallery))
        }
        alertDialog = AlertDialog.Builder(this).apply {
            setItems(menuItems) { _, which ->
                when (which) {
                    0 -> openCamera(this@InsertLogActivity)
                    1 -> openGallery(this@InsertLogActivity)
                    2 -> {
                        filePath = null
                        addPhotoIv.setImageResource(R.drawable.insertlog_addphoto)
                    }
                }
            }
            show()
        }
    }

    /**
     * RESULT_OK takes the file path extra and shows the returned data URI in addPhotoIv. Result
     * code 64 shows the extra.error text, with a fixed fallback. Any other code leaves the current
     * photo in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                filePath = data?.getStringExtra("extra.file_path")
                getPresenter().load(data?.data).into(addPhotoIv)
            }
            64 ->
                showToastMessage(data?.getStringExtra("extra.error") ?: "Unknown Error!")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            200 -> {
                // An empty grantResults counts as a denial and shows the storage dialog.
                if (grantResults.isNotEmpty() && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    showPhotoOptions()
                } else {
                    AlertDialog.Builder(this).run {
                        setTitle(getString(R.string.request_error))
                        setMessage(R.string.dialog_devicestorage)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                        create().show()
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insert_log)
        // The profile is parsed from the dataCompany JSON, and the token and the profile's
        // userName are read with !!, so both must already be stored in these preferences.
        employee = gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null), Employee::class.java)
        apiKey = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("token", null)!!
        userName = employee.userName!!
        calendar = Calendar.getInstance()

        // Observers are attached before the branch and authentication requests start, so their
        // answers are not missed.
        viewModel.pendingLogs.observe(this, EmployeesObserver(this))
        viewModel.syncedLogs.observe(this, LeaveTypesObserver(this))
        loadingRl.makeVisible()
        viewModel.insertLogRepository.fetchBranches(apiKey)
        viewModel.insertLogRepository.authenticate(apiKey, userName)

        setSupportActionBar(toolbarSaveTb)

        supportActionBar?.apply {
            title = getString(R.string.insert_log)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        toolbarSaveBt.text = getString(R.string.submit)

        // The day is the first ten characters (yyyy-MM-dd) and the time is characters 11 to 15
        // (HH:mm). Locale.US keeps the digits ASCII whatever the device language.
        val currentDateTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time)
        date = currentDateTime.slice(0..9)
        a_dateTv.text = date.formatDateLong()

        timeTv.text = currentDateTime.slice(11..15)

        /**
         *  adding the listeners
         */
        employeeTv.addTextChangedListener(textWatcher)
        logTypeTv.addTextChangedListener(textWatcher)
        a_dateTv.addTextChangedListener(textWatcher)
        timeTv.addTextChangedListener(textWatcher)
        branchTv.addTextChangedListener(textWatcher)

        employeeTv.setOnClickListener(clickListener)
        branchTv.setOnClickListener(clickListener)
        a_dateTv.setOnClickListener(clickListener)
        timeTv.setOnClickListener(clickListener)
        logTypeTv.setOnClickListener(clickListener)
        addPhotoIv.setOnClickListener(clickListener)
        toolbarSaveBt.setOnClickListener(clickListener)
    }

    /**
     * The close icon in the toolbar acts like back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
