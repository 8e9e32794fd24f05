/*
 * Shows a form for creating a new invoice client or editing an existing one, with company and
 * contact details, an assigned employee, a date and an optional map location. onCreate picks the
 * mode from intent extras: a "Client" JSON extra means editing, and a "clientCrm" JSON extra
 * prefills the form from a lead. It then fills the fields, registers LiveData observers on
 * ReceiptViewModel and starts loading employees. The string fields employeeNo, date, latitude and
 * longitude are changed by the click handlers, the picker listeners and the map result, and the
 * save click reads them when calling editClient or createClient. A text watcher enables saving
 * only while the form passes its checks, and the embedded MapView is driven by lifecycle calls
 * forwarded from the activity.
 */
package co.evnero.bosscompany.module.invoice

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog

import app.core.ui.SuccessDialogListener
import app.invoice.payment.viewmodel.ReceiptViewModel
import app.invoice.ui.ClientDateSetListener
import app.invoice.ui.ClientDeleteCallback
import app.invoice.ui.EmployeeListObserver
import app.invoice.ui.EmployeeSelectListener
import app.invoice.ui.InvoiceClientCloseListener
import app.network.api.formatDateLong
import app.network.api.isValidEmail
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_invoice_client_manage.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.ConfirmDialogClickListener
import unnamed.InvoiceClientResultObserver

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class InvoiceClientManageActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Assigned in onMapReady; onActivityResult draws on it, so getMapAsync must have delivered the
     * map before a location result arrives.
     */
    lateinit var map: GoogleMap
    /**
     * Created in onCreate with the current date; the date picker opens on its year, month and day.
     */
    lateinit var calendar: Calendar
    /**
     * Koin-injected; its repository makes the create, edit and employee-load calls, and its
     * LiveData fields are observed in onCreate.
     */
    val viewModel: ReceiptViewModel by viewModel()

    /**
     * Set only when a non-blank "Client" extra is present; it selects editClient over createClient
     * on save and gates deletion.
     */
    var editing = false
    /**
     * Parsed from the "Client" JSON extra and initialized only in edit mode, so reads sit behind
     * the editing flag.
     */
    lateinit var client: InvoiceClientResponse

    /**
     * An empty string means no employee is chosen; clearSalesIv resets it and save sends it as is.
     */
    var employeeNo = ""
    /**
     * Raw date string sent to the repository; the text view shows formatDateLong of it, and CRM
     * import fills it in "yyyy-MM-dd HH:mm:ss" form.
     */
    var date = ""
    var latitude = ""
    var longitude = ""

    /**
     * Starts empty; the employee selection dialog lists whatever it holds at click time.
     */
    var employees: MutableList<Employee> = ArrayList()

    /**
     * One handler shared by every view registered at the end of onCreate, dispatching on the view
     * id.
     */
    val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.toolbarSaveBt -> {
                // The loading overlay is shown before the request; this handler never hides it
                // again.
                showLoading()
                if (editing) {
                    // A null client id is sent as an empty string.
                    val clientID = client.clientID ?: ""
                    val companyClientName = companyNameEt.textTrimmed
                    val companyClientAddress = companyAddressEt.textTrimmed
                    // A phone is sent as country code, a space and the number, e.g. code "44" and
                    // "7700900123" give "44 7700900123"; a blank number sends "" so no bare code
                    // is stored.
                    val companyClientPhone =
                        if (companyPhoneEt.textTrimmed.isBlank()) "" else companyPhoneCpp.selectedCountryCode + " " + companyPhoneEt.textTrimmed
                    val companyClientPersonName = personNameEt.textTrimmed
                    val companyClientPersonEmail = personEmailEt.textTrimmed
                    val companyClientPersonPhone =
                        if (personPhoneEt.textTrimmed.isBlank()) "" else personPhoneCpp.selectedCountryCode + " " + personPhoneEt.textTrimmed
                    val companyClientLatitude = latitude
                    val companyClientLongitude = longitude

                    viewModel.repository.editClient(
                        clientID,
                        employeeNo,
                        date,
                        companyClientName,
                        companyClientAddress,
                        companyClientPhone,
                        companyClientPersonName,
                        companyClientPersonEmail,
                        companyClientPersonPhone,
                        companyClientLatitude,
                        companyClientLongitude,
                    )
                } else {
                    val companyClientName = companyNameEt.textTrimmed
                    val companyClientAddress = companyAddressEt.textTrimmed
                    val companyClientPhone =
                        if (companyPhoneEt.textTrimmed.isBlank()) "" else companyPhoneCpp.selectedCountryCode + " " + companyPhoneEt.textTrimmed
                    val companyClientPersonName = personNameEt.textTrimmed
                    val companyClientPersonEmail = personEmailEt.textTrimmed
                    val companyClientPersonPhone =
                        if (personPhoneEt.textTrimmed.isBlank()) "" else personPhoneCpp.selectedCountryCode + " " + personPhoneEt.textTrimmed
                    val companyClientLatitude = latitude
                    val companyClientLongitude = longitude

                    // Same form values as the edit call, without a client id.
                    viewModel.repository.createClient(
                        employeeNo,
                        date,
                        companyClientName,
                        companyClientAddress,
                        companyClientPhone,
                        companyClientPersonName,
                        companyClientPersonEmail,
                        companyClientPersonPhone,
                        companyClientLatitude,
                        companyClientLongitude,
                    )
                }
            }
            R.id.deleteBt -> {
                // The delete button is made visible only in edit mode, and this check also keeps
                // client from being read when it was never set.
                if (editing) {
                    val clientId = client.clientID ?: ""
                    val deleteCallback = ClientDeleteCallback(this, clientId)
                    val builder = AppCompatAlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.delete))
                    builder.setMessage(getString(R.string.confirm_delete_client))
                    builder.setCancelable(false)
                    // Both buttons share one ClientDeleteCallback and differ only in the first
                    // argument, 0 for yes and 1 for no.
                    builder.setPositiveButton(
                        getString(R.string.yes),
                        ConfirmDialogClickListener(
                            0,
                            R.string.delete,
                            R.string.confirm_delete_client,
                            this,
                            deleteCallback
                        )
                    )
                    builder.setNegativeButton(
                        getString(R.string.no),
                        ConfirmDialogClickListener(
                            1,
                            R.string.delete,
                            R.string.confirm_delete_client,
                            this,
                            deleteCallback
                        )
                    )
                    builder.create().show()
                }
            }
            // The map button and the edit link both open the picker, which receives the current
            // coordinates.
            R.id.mapBt -> {
                openMapActivity()
            }
            R.id.editTv -> {
                openMapActivity()
            }
            // Blanks both coordinates and swaps the map preview and its edit/clear links back to
            // the plain map button.
            R.id.clearTv -> {
                latitude = ""
                longitude = ""
                mapCl.setGone()
                clearEditMapLl.setGone()
                mapBt.makeVisible()
            }
            // Clears both the shown date and the stored value, so save sends an empty date.
            R.id.clearDateIv -> {
                a_dateTv.text = ""
                date = ""
            }
            R.id.clearSalesIv -> {
                employeeNameTv.text = ""
                employeeNo = ""
            }
            // Holo-light picker starting at the calendar's date; ClientDateSetListener gets this
            // activity to apply the chosen date.
            R.id.a_dateTv -> {
                DatePickerDialog(
                    this,
                    AlertDialog.THEME_HOLO_LIGHT,
                    ClientDateSetListener(this),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
            R.id.employeeNameTv -> {
                val builder = AlertDialog.Builder(this)
                val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
                builder.setTitle(getString(R.string.select_employee))

                // Kept parallel to the adapter, so row i's name matches employeeNos[i] and the
                // listener can map a tapped row to its number; a null number becomes "".
                val employeeNos = mutableListOf<String>()
                for (employee in employees) {
                    arrayAdapter.add(employee.employeeName)
                    employeeNos.add(employee.employeeNo ?: "")
                }

                builder.setAdapter(arrayAdapter, EmployeeSelectListener(this, arrayAdapter, employeeNos))
                builder.show()
            }
        }
    }

    /**
     * Rechecks the whole form on each change in any watched field; the first failing check
     * disables save and returns, so at most one error is set per change.
     */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            // The company name is the only required field.
            if (companyNameEt.textTrimmed.isBlank()) {
                toolbarSaveBt.styleDisabledToolbarButton()
                return
            } else if (!personEmailEt.textTrimmed.isBlank() && !personEmailEt.textTrimmed.isValidEmail()) {
                toolbarSaveBt.styleDisabledToolbarButton()
                personEmailEt.error =
                    getString(R.string.the_email_field_must_contain_a_valid_email_address)
                return
            } else if (!companyPhoneEt.textTrimmed.isBlank() &&
                (companyPhoneEt.textTrimmed.length < 6 || companyPhoneEt.textTrimmed.length > 20)
            ) {
                toolbarSaveBt.styleDisabledToolbarButton()
                companyPhoneEt.error =
                    getString(R.string.phone_number_must_have)
                return
            } else if (!personPhoneEt.textTrimmed.isBlank() &&
                (personPhoneEt.textTrimmed.length < 6 || personPhoneEt.textTrimmed.length > 20)
            ) {
                toolbarSaveBt.styleDisabledToolbarButton()
                personPhoneEt.error =
                    getString(R.string.phone_number_must_have)
                return
            }

            // Reached only when every check above passes.
            toolbarSaveBt.styleEnabledToolbarButton()
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * Draws a marker at zoom 18 only if both coordinates are already non-blank when the map
     * arrives; otherwise the map is left empty.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        if (latitude.isNotBlank() && longitude.isNotBlank()) {
            val pos = LatLng(latitude.toDouble(), longitude.toDouble())
            val marker = MarkerOptions().apply {
                position(pos)
            }
            map.addMarker(marker)
            val zoom = CameraUpdateFactory.newLatLngZoom(pos, 18f)
            map.animateCamera(zoom)
        }
    }

    /**
     * Request code 1 matches openMapActivity; on RESULT_OK the returned strings replace the
     * coordinates (a missing extra becomes ""), the preview is shown, and the old marker is
     * cleared before the new one is drawn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                latitude = data?.getStringExtra("latitude") ?: ""
                longitude = data?.getStringExtra("longitude") ?: ""

                mapCl.makeVisible()
                mapBt.setGone()
                clearEditMapLl.makeVisible()
                map.clear()
                val pos = LatLng(latitude.toDouble(), longitude.toDouble())
                val marker = MarkerOptions().apply {
                    position(pos)
                }
                map.addMarker(marker)
                val zoom = CameraUpdateFactory.newLatLngZoom(pos, 18f)
                map.animateCamera(zoom)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_client_manage)

        // Each InvoiceClientResultObserver gets this activity and its own index, 0, 1 or 2; the
        // status LiveData goes to EmployeeListObserver.
        viewModel.lazyReceipts.observe(this, InvoiceClientResultObserver(0, this))
        viewModel.lazyTaxes.observe(this, InvoiceClientResultObserver(1, this))
        viewModel.lazyTotals.observe(this, InvoiceClientResultObserver(2, this))
        viewModel.lazyStatus.observe(this, EmployeeListObserver(this))

        showLoading()
        viewModel.repository.loadEmployees()

        setSupportActionBar(toolbarSaveTb)

        // Requested early; onMapReady draws only if the coordinates are set by the time it runs.
        mapView.getMapAsync(this)

        calendar = Calendar.getInstance()

        // Edit mode comes from a non-blank "Client" extra, parsed by Gson into client.
        if (intent.extras?.getString("Client").isNullOrBlank().not()) {
            editing = true
            client = Gson().fromJson(intent.extras?.getString("Client"), InvoiceClientResponse::class.java)
        }

        supportActionBar?.run {
            title = getString(if (editing) R.string.manage_clien else R.string.create_client)
            setDisplayHomeAsUpEnabled(true)
        }

        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // MapView needs onCreate forwarded with the saved state; the overrides below forward the
        // rest of the lifecycle.
        mapView.onCreate(savedInstanceState)
        if (editing) {
            // Save starts enabled here without running the watcher's checks.
            toolbarSaveBt.styleEnabledToolbarButton()
            deleteBt.makeVisible()
            employeeNo = client.employeeNo ?: ""
            date = client.date ?: ""
            latitude = client.companyClientLatitude ?: ""
            longitude = client.companyClientLongitude ?: ""
            // Inside run, names such as employeeName and date refer to the client's properties,
            // not the activity's fields.
            client.run {
                employeeNameTv.text = employeeName
                a_dateTv.text = formatDateLong(date ?: "")
                companyNameEt.setTextEx(companyClientName)
                personNameEt.setTextEx(companyClientPersonName)
                personEmailEt.setTextEx(companyClientPersonEmail)
                companyAddressEt.setTextEx(companyClientAddress)

                // Phone numbers are stored as "<country code> <number>"
                val companyPhone = companyClientPhone ?: ""
                val companyPersonPhone = companyClientPersonPhone ?: ""
                // Splits on the first space: "1 5551234" gives number "5551234" and code 1. With
                // no space indexOf is -1, so the number is the whole string and substring(0, -1)
                // throws; the catch then puts the whole value in the field.
                if (companyPhone.isNotBlank()) {
                    try {
                        companyPhoneEt.setTextEx(companyPhone.substring(companyPhone.indexOf(' ') + 1))
                        companyPhoneCpp.setCountryForPhoneCode(
                            companyPhone.substring(
                                0,
                                companyPhone.indexOf(' ')
                            ).toInt()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        companyPhoneEt.setTextEx(companyPhone)
                    }
                }

                // The same split for the contact person's phone.
                if (companyPersonPhone.isNotBlank()) {
                    try {
                        personPhoneEt.setTextEx(
                            companyPersonPhone.substring(
                                companyPersonPhone.indexOf(' ') + 1
                            )
                        )
                        personPhoneCpp.setCountryForPhoneCode(
                            companyPersonPhone.substring(
                                0,
                                companyPersonPhone.indexOf(' ')
                            ).toInt()
                        )
                    } catch (e: Exception) {
                        personPhoneEt.setTextEx(companyPersonPhone)
                    }
                }

                // The preview shows when either coordinate is non-blank and latitude is not the
                // empty string; otherwise the map button shows.
                if (
                    companyClientLatitude.isNullOrBlank()
                        .not() || companyClientLongitude.isNullOrBlank().not()
                ) {
                    if (companyClientLatitude != "") {
                        mapCl.makeVisible()
                        clearEditMapLl.makeVisible()
                        mapView.getMapAsync(this@InvoiceClientManageActivity)
                    } else {
                        mapBt.makeVisible()
                    }
                } else {
                    mapBt.makeVisible()
                }
            }
            // Both permission extras default to true; false hides the save, location-editing and
            // map controls, or the delete button.
            if (intent.getBooleanExtra("canUpdate", true).not()) {
                toolbarSaveBt.setGone()
                clearEditMapLl.setGone()
                mapBt.setGone()
            }

            if (intent.getBooleanExtra("canDelete", true).not()) {
                deleteBt.setGone()
            }
        }

        // Runs after the edit block, so when both extras are present it overwrites the title,
        // date, fields and coordinates set there.
        if (intent.getStringExtra("clientCrm").isNullOrBlank().not()) {
            supportActionBar?.run {
                title = getString(R.string.import_client_from_crm)
            }

            val company = Gson().fromJson(
                intent.getStringExtra("clientCrm"),
                LeadCompany::class.java
            )

            // Locale.US keeps the digits ASCII whatever the device locale is.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            date = dateFormat.format(Calendar.getInstance().time)
            a_dateTv.text = formatDateLong(date)
            companyNameEt.setTextEx(company.leadCompanyName)
            companyPhoneEt.setTextEx(company.phoneNumber)
            companyAddressEt.setTextEx(company.streetAddress)
            latitude = company.latitude ?: ""
            longitude = company.longitude ?: ""
            // Shows the preview and requests the map only when a coordinate is present and the
            // lead's latitude is not the empty string.
            if (latitude.isNotBlank() || longitude.isNotBlank()) {
                if (company.latitude != "") {
                    mapCl.makeVisible()
                    clearEditMapLl.makeVisible()
                    mapView.getMapAsync(this)
                }
            }
        }

        // On any path that leaves latitude blank, the map button is shown.
        if (latitude.isBlank()) {
            mapBt.makeVisible()
        }

        // Watchers are attached only after prefilling, so the setTextEx calls above don't trigger
        // the checks.
        employeeNameTv.addTextChangedListener(textWatcher)
        companyNameEt.addTextChangedListener(textWatcher)
        personEmailEt.addTextChangedListener(textWatcher)
        companyPhoneEt.addTextChangedListener(textWatcher)
        personPhoneEt.addTextChangedListener(textWatcher)

        toolbarSaveBt.setOnClickListener(clickListener)
        deleteBt.setOnClickListener(clickListener)
        employeeNameTv.setOnClickListener(clickListener)
        a_dateTv.setOnClickListener(clickListener)
        clearTv.setOnClickListener(clickListener)
        editTv.setOnClickListener(clickListener)
        mapBt.setOnClickListener(clickListener)
        clearSalesIv.setOnClickListener(clickListener)
        clearDateIv.setOnClickListener(clickListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // MapView must receive each activity lifecycle event; these overrides forward them one to
        // one.
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        // Forwards the low-memory signal to the map before the activity handles it.
        mapView.onLowMemory()
        super.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation closes the form without saving.
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Passes the coordinates only when both are set; request code 1 is what onActivityResult
     * checks for.
     */
    fun openMapActivity() {
        val intent = Intent(this, InvoiceClientMapActivity::class.java)
        if (latitude.isNotBlank() && longitude.isNotBlank()) {
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
        }
        startActivityForResult(intent, 1)
    }

    fun showLoading() {
        // The overlay stays until hideLoading is called.
        loadingRl.makeVisible()
    }

    fun hideLoading() {
        loadingRl.setGone()
    }

    /**
     * The dialog can't be cancelled; its close button goes through SuccessDialogListener, which is
     * given InvoiceClientCloseListener for this activity.
     */
    fun showSuccess(message: String) {
        val closeListener = InvoiceClientCloseListener(this)
        val builder = AppCompatAlertDialog.Builder(this)
        builder.setTitle(getString(R.string.success))
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(
            getString(R.string.close),
            SuccessDialogListener(this, R.string.success, message, closeListener)
        )
        builder.create().show()
    }

    fun showError(message: String) {
        // Cancelable error dialog whose close button only dismisses it.
        val builder = AppCompatAlertDialog.Builder(this)
        builder.setTitle(getString(R.string.request_error))
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(getString(R.string.close), null)
        builder.create().show()
    }
}
