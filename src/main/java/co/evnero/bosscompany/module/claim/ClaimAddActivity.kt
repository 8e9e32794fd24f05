/*
 * Runs the claim request form. onCreate wires observers on the view model's employee, claim-type
 * and status data, then makes two repository calls with the stored token. Pick dialogs and the
 * date picker fill the form through the app.claim.callbacks listeners, and a text watcher styles
 * the submit button. saveHandler checks the amount, then either starts the photo path or submits
 * directly. onStatus ends every attempt: it shows the error, or a toast followed by finish. Camera
 * and gallery results come back through onActivityResult only after the storage permission is
 * granted.
 */
package co.evnero.bosscompany.module.claim

import app.network.api.showDialogError
import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.claim.callbacks.ClaimAddListObserver
import app.claim.callbacks.ClaimAddOtherListObserver
import app.claim.callbacks.ClaimDateSetListener
import app.claim.callbacks.ClaimNameSelectListener
import app.claim.callbacks.ClaimTypeSelectListener
import app.claim.callbacks.StorageLeftObserver
import app.claim.viewmodel.ClaimViewModel
import app.network.api.Resource
import app.network.api.decodeSampledBitmap
import app.network.api.imageLoader
import app.network.api.makeVisible
import app.network.api.openCamera
import app.network.api.openGallery
import app.network.api.setGone
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.prefs.Preferences
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_claim_add.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

/**
 * The claim form: employee, claim type, date, amount, note and an optional photo. With a photo the
 * storage left is checked first (StorageLeftObserver), the photo uploaded (UploadImageObserver),
 * then the claim submitted.
 */
class ClaimAddActivity : BaseActivity() {
    /**
     * The pick dialogs are built from these lists; while one is empty, its dialog lists nothing.
     */
    var employees: List<Employee> = ArrayList()
    var claimTypes: List<ClaimType> = ArrayList()
    /**
     * Reading any of these lateinit fields before assignment throws
     * UninitializedPropertyAccessException; the submit button is styled enabled only once the
     * name, type and date fields hold text.
     */
    lateinit var employeeNo: String
    lateinit var claimTypeNo: String
    lateinit var claimDate: String
    lateinit var claimAmount: String
    lateinit var description: String
    lateinit var arrayAdapter: ArrayAdapter<String>
    /**
     * Null means no photo, and saveHandler then submits without any upload.
     */
    var attachmentPath: String? = null
    val gson = Gson()
    val logTag = "ClaimAddActivity"
    val viewModel: ClaimViewModel by viewModel()
    private val preferences: Preferences by inject()
    /**
     * Read on each access, so a token changed in preferences is used at once; a missing token
     * becomes an empty string.
     */
    val apiKey: String get() = preferences.token.orEmpty()
    /**
     * Replaced on each date tap; getCalendar hands out whichever instance is current.
     */
    private var calendar: Calendar = Calendar.getInstance()

    fun getCalendar(): Calendar = calendar

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on any change in the four fields. The button is styled enabled only when the
            // three pick labels hold text and the amount's textTrimmed is non-empty; an amount of
            // spaces keeps it disabled.
            if (a_nameTv.length() == 0 || claimTypeTv.length() == 0 || a_dateTv.length() == 0 || amountXEt.textTrimmed.isEmpty())
                toolbarSaveBt.styleDisabledToolbarButton()
            else
                toolbarSaveBt.styleEnabledToolbarButton()
        }
    }

    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.toolbarSaveBt -> saveHandler()
            // Names and numbers are mapped from the same list in the same order, so the dialog's
            // index matches the number passed to the listener; an employee with a null employeeNo
            // throws on !!.
            R.id.a_nameTv -> showListDialog(R.string.employee_label, employees.map { e -> e.employeeName.orEmpty() },
                ClaimNameSelectListener(this, ArrayList(employees.map { e -> e.employeeNo!! })))
            // Same pairing as for employees; a claim type with a null claimTypeNo throws on !!.
            R.id.claimTypeTv -> showListDialog(R.string.claim_type, claimTypes.map { t -> t.claimTypeName.orEmpty() },
                ClaimTypeSelectListener(this, ArrayList(claimTypes.map { t -> t.claimTypeNo!! })))
            R.id.a_dateTv -> {
                // A new Calendar on each tap, so the picker opens on today rather than on the date
                // picked before.
                calendar = Calendar.getInstance()
                DatePickerDialog(this, ClaimDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
            // Adding and replacing the photo both go through the permission check.
            R.id.uploadLl, R.id.editBt -> checkStoragePermission()
            R.id.deleteBt -> {
                // Clearing the path is what makes the next save skip the upload.
                attachmentPath = null
                attachmentLl.setGone()
                uploadLl.makeVisible()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_add)
        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.apply {
            title = getString(R.string.claim_request)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
        toolbarSaveBt.text = getString(R.string.submit)

        // Registered before the first repository calls; the status observer is the one that hides
        // the overlay and may finish the screen.
        viewModel.employees.observe(this, ClaimAddOtherListObserver(this))
        viewModel.claimTypes.observe(this, ClaimAddListObserver(this))
        viewModel.status.observe(this, Observer { onStatus(it) })

        loadingRl.makeVisible()
        val userName = preferences.company?.userName.orEmpty()
        // Both calls take the token and the company's user name, which becomes an empty string
        // when there is no company.
        viewModel.repository.approveClaim(apiKey, userName)
        viewModel.repository.rejectClaim(apiKey, userName)

        // The pick labels are watched too, because the callbacks set their text in code and that
        // fires onTextChanged.
        listOf(a_nameTv, claimTypeTv, a_dateTv, amountXEt).forEach { it.addTextChangedListener(textWatcher) }
        listOf(toolbarSaveBt, a_nameTv, claimTypeTv, a_dateTv, uploadLl, editBt, deleteBt).forEach { it.setOnClickListener(clickListener) }
    }

    private fun showListDialog(title: Int, names: List<String>, listener: android.content.DialogInterface.OnClickListener) {
        // Reassigned on each dialog, so it always refers to the last list shown.
        arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        AlertDialog.Builder(this)
            .setTitle(getString(title))
            .setAdapter(arrayAdapter, listener)
            .show()
    }

    private fun checkStoragePermission() {
        // Request code 200 is the one onRequestPermissionsResult looks for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        } else {
            showImagePickerDialog()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are left to the superclass call above.
        if (requestCode != 200) return
        // An empty grantResults, which is what a cancelled request gives, counts as a refusal and
        // shows the storage message.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showImagePickerDialog()
        } else {
            showError(getString(R.string.dialog_devicestorage))
        }
    }

    private fun showImagePickerDialog() {
        AlertDialog.Builder(this)
            .setItems(arrayOf(getString(R.string.camera), getString(R.string.gallery))) { _, which ->
                if (which == 0) openCamera(this) else openGallery(this)
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode alone, so camera and gallery results land in the same place.
        // Other codes, RESULT_CANCELED included, are ignored, except 64, which toasts the
        // 'extra.error' extra or a fallback text.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The path comes from the 'extra.file_path' extra while the preview loads
                // data.data; a result without that extra sets attachmentPath to null.
                attachmentPath = data?.getStringExtra("extra.file_path")
                imageLoader(this).load(data?.data).into(attachmentIv)
                attachmentLl.makeVisible()
                uploadLl.setGone()
            }
            64 -> Toast.makeText(this, data?.getStringExtra("extra.error") ?: "Unknown Error!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveHandler() {
        Logger.d("$logTag saveHandler()")
        claimAmount = amountXEt.textTrimmed
        description = descriptionXEt.textTrimmed
        // signum() must be 1: '0', '-5' and 'abc' (null from toBigDecimalOrNull) all fail, while
        // '12.50' passes.
        if (claimAmount.toBigDecimalOrNull()?.signum() != 1) {
            showError(getString(R.string.claim_amountinvalid))
            return
        }
        loadingRl.makeVisible()
        val path = attachmentPath
        if (path != null) {
            // A copy shrunk into cacheDir/images is checked against the storage left; the picked file stays the source of a retry.
            val source = File(path)
            // Keeps the source file's name under cacheDir/images, so saving the same photo again
            // overwrites the earlier copy.
            val compressed = File(cacheDir, "images" + File.separator + source.name)
            compressed.parentFile?.mkdirs()
            // use closes the stream even if decoding or compressing throws. The bitmap is sampled
            // for 612 by 816 and written as JPEG at quality 80.
            FileOutputStream(compressed).use { out ->
                source.decodeSampledBitmap(612, 816).compress(Bitmap.CompressFormat.JPEG, 80, out)
            }
            // One observer takes the answer of each attempt; another for a retry would upload twice.
            if (!viewModel.storageLeft.hasObservers()) viewModel.storageLeft.observe(this, StorageLeftObserver(this, compressed))
            // Only deleteClaim with the token is called here; the next step happens when
            // storageLeft emits to StorageLeftObserver.
            viewModel.repository.deleteClaim(apiKey)
        } else {
            // Without a photo the claim goes straight in with media ID "0", an empty media path
            // and request status "1".
            submitClaim(apiKey, employeeNo, claimTypeNo, claimDate, claimAmount, description, "0", "", "1")
        }
    }

    fun submitClaim(apiKey: String, employeeNo: String, claimTypeNo: String, claimDate: String, claimAmount: String, description: String, mediaID: String, fullMediaPath: String, requestStatusID: String) {
        // Public so callers outside this class can submit; it raises the overlay again in case a
        // previous answer had hidden it.
        loadingRl.makeVisible()
        viewModel.repository.createClaim(apiKey, employeeNo, claimTypeNo, claimDate, claimAmount, description, mediaID, fullMediaPath, requestStatusID)
    }

    private fun onStatus(result: Resource<StatusResponse>?) {
        // The overlay drops on every status, error or not.
        loadingRl.setGone()
        // A Resource error message wins; otherwise data.error is used, but an empty string there
        // counts as no error.
        val error = result?.getErrorMessage() ?: result?.data?.error?.takeIf { it != "" }
        if (error != null) {
            showError(error)
        } else if (result != null) {
            Toast.makeText(this, result.data?.success, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun showError(message: String) = showDialogError(this, message)

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like back, behind the close icon set in onCreate.
        onBackPressed()
        return true
    }
}
