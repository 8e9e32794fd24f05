/*
 * Collects an absence request (employee, reason, date range, optional start and end times,
 * optional image attachment) and submits it through AbsenceSubmitViewModel. onCreate registers
 * observers on the view model's LiveData, shows the loading overlay, requests reasons and
 * employees, and wires one click listener, one text watcher and one checkbox listener. The watcher
 * and the oneDayCb listener keep the toolbar submit button's enabled style in step with the
 * fields. Picker and list dialogs are handed to listener classes built with this activity, and the
 * shared calendar is exposed to them through getCalendar. saveHandler validates the range, then
 * either compresses and uploads the attachment or submits directly.
 */
package co.evnero.bosscompany.module.absence

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.AbsenceReason
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.base.BaseActivity

import app.network.api.decodeSampledBitmap
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.network.api.showToastMessage
import app.network.api.imageLoader
import app.network.api.openCamera
import app.network.api.openGallery

import app.absence.callback2.ReasonDialogListener
import app.absence.callback2.NameDialogListener
import app.absence.callback2.DateSetListener
import app.absence.callback2.TimeSetListener
import app.absence.callback2.AttachmentUploadObserver
import app.absence.callback2.StatusResponseObserver
import app.absence.callback2.AbsenceListObserver
import app.absence.callback2.SecondaryListObserver
import app.absence.callback2.AbsenceAddUploadObserver
import app.absence.viewmodel.AbsenceSubmitViewModel

import com.google.gson.Gson
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.activity_absence_add.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AbsenceAddActivity : BaseActivity() {
    /**
     * Source for showNameDialog; while it is still empty the employee dialog shows no rows.
     */
    var employees: List<Employee> = ArrayList()
    var absenceReasons: List<AbsenceReason> = ArrayList()
    var requestHelper: Gson = Gson()
    /**
     * These four are read in saveHandler but never assigned in this class, and reading any of them
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var employeeNo: String
    lateinit var absenceReasonNo: String
    lateinit var fromDate: String
    lateinit var toDate: String
    private lateinit var alertDialog: AlertDialog.Builder
    lateinit var arrayAdapter: ArrayAdapter<String>
    /**
     * Null means no attachment; saveHandler branches on this to choose between uploading first and
     * submitting directly.
     */
    private var attachmentPath: String? = null
    /**
     * Assigned only in showDatePicker; showTimePicker and getCalendar read it, so a date picker
     * must have been opened first.
     */
    private lateinit var calendar: Calendar
    val viewModel by viewModel<AbsenceSubmitViewModel>()

    companion object {
        // Gives classes outside this activity access to the private calendar, under the same
        // initialisation rule as the field.
        fun getCalendar(activity: AbsenceAddActivity) = activity.calendar
    }

    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.toolbarSaveBt -> saveHandler()

            R.id.a_nameTv -> showNameDialog()

            R.id.reasonTv -> showReasonDialog()

            // "" and "0" tell DateSetListener which date field is being set.
            R.id.fromDateTv -> showDatePicker("")

            R.id.toDateTv -> showDatePicker("0")

            // The target TextView is passed so TimeSetListener knows which time field to fill.
            R.id.fromTimeTv -> showTimePicker(fromTimeTv)

            R.id.toTimeTv -> showTimePicker(toTimeTv)

            R.id.uploadLl -> checkStoragePermission()

            // Editing an existing attachment takes the same permission-then-picker path as a first
            // upload, and the new result replaces the old path.
            R.id.editBt -> checkStoragePermission()

            // Clearing the path sends the next saveHandler call down the no-attachment branch.
            R.id.deleteBt -> {
                attachmentPath = null
                attachmentLl.visibility = View.GONE
                uploadLl.visibility = View.VISIBLE
            }
        }
    }
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Runs after a change to any of the six watched fields and recomputes the visibility and
        // the submit state from all of them.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The one-day option is offered only when both dates are filled and their texts are
            // identical. Otherwise it is hidden, the time rows are hidden and it is forced
            // checked, so times are not required.
            if (fromDateTv.text.toString().isBlank() || fromDateTv.text.toString() != toDateTv.text.toString()) {
                oneDayCb.visibility = View.GONE
                timeLl.visibility = View.GONE
                timeV.visibility = View.GONE
                // If the state actually changes, this fires checkedChangeListener, which hides the
                // time rows again and re-evaluates the button.
                oneDayCb.isChecked = true
            } else {
                oneDayCb.visibility = View.VISIBLE
            }

            // With times incomplete and one-day unchecked, the button stays disabled whatever the
            // other fields hold, and the check below is skipped.
            if (fromTimeTv.length() == 0 || toTimeTv.length() == 0) {
                if (!oneDayCb.isChecked) {
                    toolbarSaveBt.styleDisabledToolbarButton()
                    return
                }
            }

            // Otherwise submit is enabled only when employee, reason and both dates are all
            // non-empty.
            if (a_nameTv.length() == 0 || reasonTv.length() == 0 || fromDateTv.length() == 0 || toDateTv.length() == 0)
                toolbarSaveBt.styleDisabledToolbarButton()
            else
                toolbarSaveBt.styleEnabledToolbarButton()
        }

    }
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            when (buttonView.id) {
                R.id.oneDayCb -> {
                    if (isChecked) {
                        timeLl.visibility = View.GONE
                        timeV.visibility = View.GONE

                        if (a_nameTv.length() == 0 || reasonTv.length() == 0 || fromDateTv.length() == 0 || toDateTv.length() == 0)
                            toolbarSaveBt.styleDisabledToolbarButton()
                        else
                            toolbarSaveBt.styleEnabledToolbarButton() // no need for time
                    } else {
                        timeLl.visibility = View.VISIBLE
                        timeV.visibility = View.VISIBLE

                        // This branch can only disable; enabling is left to the text watcher once
                        // both time fields are filled.
                        if (fromTimeTv.length() == 0 || toTimeTv.length() == 0) {
                            toolbarSaveBt.styleDisabledToolbarButton()
                        }
                    }
                }
            }
        }

    private fun checkStoragePermission() {
        Logger.d("AbsenceAddActivity getExternalStoragePermission()")
        // Request code 200 is matched in onRequestPermissionsResult, which opens the picker once
        // the permission is granted.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                200
            )
        } else {
            showImagePickerDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Dispatches on resultCode alone, not requestCode, so any result reaching this activity is
        // treated as an image pick.
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
            }

            Activity.RESULT_OK -> {
                // The stored file path is used later for compression, while the preview is loaded
                // from the result's data URI.
                attachmentPath = data?.getStringExtra("extra.file_path")

                imageLoader(this).load(data?.data).into(attachmentIv)

                attachmentLl.makeVisible()
                uploadLl.setGone()

            }
            // Result code 64 shows the "extra.error" string, or a fallback text when that extra is
            // absent.
            64 -> showToastMessage(data?.getStringExtra("extra.error") ?: "Unknown Error!")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_absence_add)

        // Observers are attached before the requests below so that their results reach these
        // callbacks.
        viewModel.absenceReasons.observe(this, StatusResponseObserver(this))
        viewModel.employees.observe(this, AbsenceListObserver(this))
        viewModel.absenceTypes.observe(this, SecondaryListObserver(this))
        viewModel.leaveTypes.observe(this, AbsenceAddUploadObserver(this))

        loadingRl.makeVisible()
        viewModel.getAbsenceReason()
        viewModel.loadEmployees()

        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.apply {
            title = getString(R.string.absence_request)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        toolbarSaveBt.text = getString(R.string.submit)

        // All six fields share one watcher because the button state depends on all of them
        // together.
        a_nameTv.addTextChangedListener(textWatcher)
        reasonTv.addTextChangedListener(textWatcher)
        fromDateTv.addTextChangedListener(textWatcher)
        toDateTv.addTextChangedListener(textWatcher)
        fromTimeTv.addTextChangedListener(textWatcher)
        toTimeTv.addTextChangedListener(textWatcher)

        toolbarSaveBt.setOnClickListener(clickListener)
        a_nameTv.setOnClickListener(clickListener)
        reasonTv.setOnClickListener(clickListener)
        fromDateTv.setOnClickListener(clickListener)
        toDateTv.setOnClickListener(clickListener)
        uploadLl.setOnClickListener(clickListener)
        editBt.setOnClickListener(clickListener)
        deleteBt.setOnClickListener(clickListener)
        oneDayCb.setOnCheckedChangeListener(checkedChangeListener)
        fromTimeTv.setOnClickListener(clickListener)
        toTimeTv.setOnClickListener(clickListener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Logger.d("AbsenceAddActivity onRequestPermissionsResult() $requestCode")

        when (requestCode) {
            200 -> {
                // grantResults can be empty when the request is interrupted, hence the size check
                // before index 0.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    showImagePickerDialog()
                else
                    AlertDialog.Builder(this).apply {

                        setTitle(getString(R.string.request_error))
                        setMessage(getText(R.string.dialog_devicestorage))
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)

                    }.show()
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Writes the result of decodeSampledBitmap as a JPEG at quality 80, overwriting any file at saveTo. The
     * stream is flushed and closed even if compression throws, and the exception still propagates.
     */
    private fun compressImage(srcImage: File, saveTo: String) {
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(saveTo)
            srcImage.decodeSampledBitmap(612, 816).compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        } finally {
            outputStream?.flush()
            outputStream?.close()
        }
    }

    private fun saveHandler() {
        Logger.d("AbsenceAddActivity saveHandler()")

        // The dates are compared as strings, character by character, so this matches chronological
        // order only for a fixed-width format with the most significant part first.
        if (fromDate > toDate) {
            AlertDialog.Builder(this).apply {

                setTitle(getString(R.string.request_error))
                setMessage(getText(R.string.absence_dateinvalid))
                setCancelable(true)
                setPositiveButton(getString(R.string.close), null)

            }.show()
            return
        }

        // Times are validated only for a single-day request with one-day unchecked; multi-day and
        // whole-day requests skip this.
        if (fromDate == toDate) {
            if (!oneDayCb.isChecked) {
                if (fromTimeTv.text.isEmpty() || toTimeTv.text.isEmpty()) {
                    AlertDialog.Builder(this).apply {

                        setTitle(getString(R.string.request_error))
                        setMessage(getString(R.string.times_required))
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.show()
                    return
                }

                // SimpleDateFormat.parse throws ParseException on text that does not match
                // "HH:mm".
                val fromTime =
                    SimpleDateFormat("HH:mm", Locale.US).parse(fromTimeTv.text.toString())!!
                val toTime =
                    SimpleDateFormat("HH:mm", Locale.US).parse(toTimeTv.text.toString())!!

                // This is the difference in seconds. For example, from 09:30 to 08:00 gives
                // (28,800,000 − 34,200,000) / 1000 = −5400, which is rejected below, while equal
                // times give 0 and pass.
                val days = (toTime.time - fromTime.time) / 1000

                if (days < 0) {
                    AlertDialog.Builder(this).apply {

                        setTitle(getString(R.string.request_error))
                        setMessage(getString(R.string.absence_timeinvalid))
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.show()
                    return
                }

            }
        }

        // The compressed copy goes to cacheDir/images/<source file name>, so a later save with the
        // same name overwrites it.
        if (attachmentPath != null) {
            val sourceFile = File(attachmentPath ?: "")
            val compressedImagePath =
                "${this.cacheDir.path}${File.separator}${"images"}" + "${File.separator}${(sourceFile.name)}"

            //Path where the compressed image will get saved
            val imagePath = File(compressedImagePath)
            // Creates the images directory on first use. FileOutputStream would otherwise fail
            // with FileNotFoundException.
            if (!imagePath.parentFile.exists()) {
                imagePath.parentFile.mkdirs()
            }
            compressImage(sourceFile, compressedImagePath)

            val attachmentFile = File(compressedImagePath)
            // Removing earlier observers first keeps repeated saves from stacking several
            // AttachmentUploadObserver instances on the same LiveData.
            viewModel.attachmentUpload.removeObservers(this)
            viewModel.attachmentUpload.observe(this, AttachmentUploadObserver(this, attachmentFile))
            loadingRl.makeVisible()
            viewModel.requestAttachmentUpload()

        } else {
            loadingRl.makeVisible()

            // When one-day is checked, both time arguments are sent as empty strings instead of
            // the text in the time fields.
            viewModel.submitAbsence(
                employeeNo,
                absenceReasonNo,
                fromDate,
                toDate,
                if (oneDayCb.isChecked) "" else fromTimeTv.text.toString(),
                if (oneDayCb.isChecked) "" else toTimeTv.text.toString(),
                descriptionXEt.textTrimmed,
                "0",
                "")
        }

    }

    private fun showTimePicker(view: TextView) {
        // The last argument selects the 24-hour view, and the initial hour and minute come from
        // the shared calendar.
        val dialog = TimePickerDialog(
            this,
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            TimeSetListener(this@AbsenceAddActivity, view),
            this@AbsenceAddActivity.calendar.get(Calendar.HOUR_OF_DAY),
            this@AbsenceAddActivity.calendar.get(Calendar.MINUTE),
            true)

        dialog.updateTime(this@AbsenceAddActivity.calendar.get(Calendar.HOUR_OF_DAY),
            this@AbsenceAddActivity.calendar.get(Calendar.MINUTE))

        dialog.show()
    }

    private fun showDatePicker(date: String) {
        // A fresh instance each time makes the picker open on the current date. It also replaces
        // the calendar that getCalendar returns.
        this@AbsenceAddActivity.calendar = Calendar.getInstance()
        DatePickerDialog(
            this@AbsenceAddActivity,
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            DateSetListener(this@AbsenceAddActivity, date),
            this@AbsenceAddActivity.calendar.get(Calendar.YEAR),
            this@AbsenceAddActivity.calendar.get(Calendar.MONTH),
            this@AbsenceAddActivity.calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            show()
        }
    }

    private fun showImagePickerDialog() {
        val items = arrayOf(getString(R.string.camera),
            getString(R.string.gallery)
        )

        alertDialog = AlertDialog.Builder(this).apply {
            // The index in `which` follows the order of items: 0 opens the camera and 1 opens the
            // gallery.
            setItems(items, DialogInterface.OnClickListener { _, which ->
                when (which) {
                    0 -> openCamera(this@AbsenceAddActivity)

                    1 -> openGallery(this@AbsenceAddActivity)
                }
            })
        }
        alertDialog.show()
    }

    private fun showNameDialog() {
        alertDialog = AlertDialog.Builder(this).apply {
            // A new adapter is stored in the shared arrayAdapter field on every call, replacing
            // the one from any earlier dialog.
            arrayAdapter = ArrayAdapter<String>(
                this@AbsenceAddActivity,
                android.R.layout.simple_list_item_1
            )
            setTitle(getString(R.string.employee_label))

            val noList = ArrayList<String>()
            // Names and numbers are appended in the same order, so the row at position i maps to
            // noList[i]. The !! throws NullPointerException if any employee has a null number.
            this@AbsenceAddActivity.employees.forEach {
                this@AbsenceAddActivity.arrayAdapter.add(it.employeeName)
                noList.add(it.employeeNo!!)
            }

            setAdapter(this@AbsenceAddActivity.arrayAdapter,
                NameDialogListener(this@AbsenceAddActivity, noList))
        }
        alertDialog.show()
    }

    private fun showReasonDialog() {
        alertDialog = AlertDialog.Builder(this).apply {
            arrayAdapter = ArrayAdapter<String>(
                this@AbsenceAddActivity,
                android.R.layout.simple_list_item_1
            )
            setTitle(getString(R.string.absence_reason))

            val noList = ArrayList<String>()
            // Same pairing as in the employee dialog: the reason name at row i matches
            // absenceReasonNo at noList[i], and a null number throws NullPointerException.
            this@AbsenceAddActivity.absenceReasons.forEach {
                this@AbsenceAddActivity.arrayAdapter.add(it.absenceReasonName)
                noList.add(it.absenceReasonNo!!)
            }

            setAdapter(this@AbsenceAddActivity.arrayAdapter,
                ReasonDialogListener(this@AbsenceAddActivity, noList))
        }
        alertDialog.show()
    }
}
