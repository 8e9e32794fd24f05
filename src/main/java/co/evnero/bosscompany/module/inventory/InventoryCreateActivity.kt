/*
 * Lets the user create an inventory record, or edit one passed in as JSON, with a name, ID, date,
 * description and up to four photos. onCreate builds and prefills the form, and a single click
 * listener routes taps on the date field, the photo slots, the delete icons and the save button.
 * Tapping a slot records its index in selectedPhotoIndex, checks storage permission, and later
 * onActivityResult stores the returned file path and preview in that slot. On save, valid input
 * goes straight to submitInventory when no new photos were picked; otherwise a storage check is
 * started first, with its observer registered on the view model. submitInventory sends the form
 * fields and mediaIds, and calls create when inventory is null and update otherwise.
 */
package co.evnero.bosscompany.module.inventory

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer

import app.inventory.ui.InventoryCreateDateListener
import app.inventory.ui.InventoryCreateStorageObserver
import app.inventory.ui.InventoryCreateUploadObserver
import app.inventory.ui.InventoryCreateTextWatcher
import inventory.history.viewmodel.InventoryDetailViewModel
import app.network.api.Resource
import app.network.api.getPresenterFromActivity
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.styleEnabledToolbarButton
import app.network.api.openCamera
import app.network.api.openGallery
import app.network.api.showToastMessage
import app.network.api.formatDateLong
import app.network.api.convertDisplayDateToIso

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson
import com.xw.repo.XEditText

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.io.File
import java.io.IOException
import java.util.Calendar

/**
 * Slot-indexed state lives in parallel four-entry collections (photos, removePhotos, mediaIds,
 * photoPaths), all addressed by the same index 0 to 3; most fields are public, and the listener
 * and observer classes used here are each constructed with this activity.
 */
class InventoryCreateActivity : BaseActivity() {

    /**
     * Resolved through Koin on first access; LazyThreadSafetyMode.NONE skips locking, so the first
     * access must not race across threads, and every access shown comes from UI callbacks.
     */
    val viewModel: InventoryDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        this.getViewModel<InventoryDetailViewModel>()
    }

    /**
     * Save an instance of json library
     */
    val jsonParser = Gson()

    /**
     * Assigned only when inventory data arrives in the intent; submitInventory reads it only in
     * its update branch, where inventory is non-null, so the create path never touches it
     * uninitialized.
     */
    lateinit var inventoryNo: String
    /**
     * Non-null means edit mode: submitInventory then calls updateInventory instead of
     * createInventory.
     */
    var inventory: Inventory? = null
    var alertDialogBuilder: AlertDialog.Builder? = null

    /**
     * Slot last tapped; stays null until a slot is tapped, in which case onActivityResult falls
     * back to defaultIndex 0.
     */
    var selectedPhotoIndex: Int? = null

    /**
     * Filled on save with the indexes of slots that hold a newly picked photo; uploadFirstPhoto
     * checks it for emptiness.
     */
    var selectedPhotoIndexes: MutableList<Int> = mutableListOf()
    lateinit var photos: List<ImageView>
    lateinit var removePhotos: List<ImageView>
    /**
     * One File per entry of selectedPhotoIndexes, in ascending slot order, so element 0 is the
     * lowest-numbered new photo.
     */
    var photoFiles: MutableList<File> = mutableListOf()
    /**
     * Token read from shared preferences, falling back to an empty string when it is absent; it is
     * passed to checkStorage, createInventory and updateInventory.
     */
    lateinit var apiKey: String
    /**
     * Per-slot media id: null means no media, an existing image's iconID is kept from the loaded
     * inventory, and removePhoto writes "". filterNotNull drops only nulls, so for [a, null, "",
     * null] the request carries [a, ""].
     */
    var mediaIds = arrayListOf<String?>()
    /**
     * Local file paths of photos picked in this session, one per slot; null means the slot has no
     * new photo to upload.
     */
    val photoPaths = arrayOfNulls<String>(4)
    lateinit var calendar: Calendar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_create)

        /**
         * Set Actionbar toolbar up button.
         */
        val toolbar = findViewById<Toolbar>(R.id.toolbarSaveTb)
        setSupportActionBar(toolbar)
        val ab = supportActionBar!!
        ab.title = getString(co.evnero.bosscompany.R.string.new_inventory)
        ab.setDisplayHomeAsUpEnabled(true)

        val sharedPref = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        // getString with a default normally returns the default, and the elvis operator also
        // guards the nullable return type, so apiKey always ends up non-null.
        apiKey = sharedPref.getString("token", "") ?: ""

        // List order defines the slot index used everywhere else: inventoryIv1 is slot 0, and
        // deleteIv1 below pairs with it.
        photos = listOf<ImageView>(
            findViewById<ImageView>(R.id.inventoryIv1),
            findViewById<ImageView>(R.id.inventoryIv2),
            findViewById<ImageView>(R.id.inventoryIv3),
            findViewById<ImageView>(R.id.inventoryIv4),
        )

        removePhotos = listOf<ImageView>(
            findViewById<ImageView>(R.id.deleteIv1),
            findViewById<ImageView>(R.id.deleteIv2),
            findViewById<ImageView>(R.id.deleteIv3),
            findViewById<ImageView>(R.id.deleteIv4),
        )

        // Padding to four nulls is required before mediaIds[i] = ... and removePhoto's
        // mediaIds[index] = ""; assigning into an empty ArrayList throws
        // IndexOutOfBoundsException.
        mediaIds.add(null)
        mediaIds.add(null)
        mediaIds.add(null)
        mediaIds.add(null)

        /**
         * Prefill the form when an existing inventory is passed in
         */
        if (intent != null && intent.getStringExtra("inventoryData") != null) {
            // The extra holds an Inventory serialized as JSON; Gson rebuilds it here.
            inventory = jsonParser.fromJson(
                intent.getStringExtra("inventoryData"),
                Inventory::class.java
            )

            inventoryNo = inventory?.inventoryNo ?: ""

            val namePref = findViewById<EditText>(R.id.nameXEt)
            namePref.setText(inventory?.inventoryName)

            val idPref = findViewById<EditText>(R.id.idXEt)
            idPref.setText(inventory?.inventoryID)

            val datePref = findViewById<TextView>(R.id.a_dateTv)
            // A null date leaves the text null, which displays as empty and later fails the date
            // check on save.
            datePref.text = inventory?.date?.let { formatDateLong(it) }

            val descPref = findViewById<EditText>(R.id.descTv)
            descPref.setText(inventory?.description ?: "")

            /**
             * For rendering inventory images
             */
            if (inventory?.inventoryImages != null && inventory?.inventoryImages!!.isNotEmpty()) {
                // The loop expects at most four images, since photos, removePhotos and mediaIds
                // each have four entries.
                val length = inventory?.inventoryImages?.size!!
                for (i in 0 until length) {
                    // Existing images keep their iconID so they are sent again on save unless
                    // removed; photoPaths stays null for them, so they are never uploaded again.
                    mediaIds[i] = inventory?.inventoryImages!![i].iconID

                    getPresenterFromActivity(this@InventoryCreateActivity)
                        .load(inventory!!.inventoryImages!![i].fullMediaPath)
                        .centerCrop()
                        .into(photos[i])

                    removePhotos[i].visibility = View.VISIBLE
                }
            }

            // Applied here because the text watchers are attached further down, after the prefill,
            // and so do not react to the text set above.
            styleEnabledToolbarButton(findViewById<Button>(R.id.toolbarSaveBt))
        }

        // clickListener is a property initialized during construction, so it is already set by the
        // time onCreate runs.
        for (photo in photos) {
            photo.setOnClickListener(clickListener)
        }

        for (photo in removePhotos) {
            photo.setOnClickListener(clickListener)
        }

        /**
         * Invoke the calendar date picker dialog
         */
        run {
            val dateBt = findViewById<TextView>(R.id.a_dateTv)
            dateBt!!.setOnClickListener(clickListener)
        }

        run {
            val saveButton = findViewById<Button>(R.id.toolbarSaveBt)
            saveButton.setOnClickListener(clickListener)
        }

        /**
         * This bellow section will handle when or how a button will enable on the toolbar
         */
        run {
            // Name, ID and date each get their own InventoryCreateTextWatcher instance, all built
            // with this activity.
            val editNameEt = findViewById<XEditText>(R.id.nameXEt)
            editNameEt.addTextChangedListener(
                InventoryCreateTextWatcher(
                    this@InventoryCreateActivity
                )
            )
        }

        run {
            val editIdEt = findViewById<XEditText>(R.id.idXEt)
            editIdEt.addTextChangedListener(
                InventoryCreateTextWatcher(
                    this@InventoryCreateActivity
                )
            )
        }

        run {
            val editIdEt = findViewById<TextView>(R.id.a_dateTv)
            editIdEt.addTextChangedListener(
                InventoryCreateTextWatcher(
                    this@InventoryCreateActivity
                )
            )
        }
    }


    val clickListener: View.OnClickListener? = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.a_dateTv -> {
                    // Opens the picker on today's date; Calendar.MONTH is zero-based, which is
                    // also what DatePickerDialog expects.
                    calendar = Calendar.getInstance()

                    val listener = InventoryCreateDateListener(this@InventoryCreateActivity)

                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)

                    DatePickerDialog(
                        this@InventoryCreateActivity,
                        AlertDialog.THEME_HOLO_LIGHT,
                        listener,
                        year,
                        month,
                        day
                    ).show()
                }

                R.id.inventoryIv1 -> {
                    pickPhotoWithPermission(this@InventoryCreateActivity)
                    // The index is set after the permission check, but the picked photo only
                    // arrives later in onActivityResult, by which time the slot index is already
                    // stored.
                    selectedPhotoIndex = 0
                }
                R.id.inventoryIv2 -> {
                    pickPhotoWithPermission(this@InventoryCreateActivity)
                    selectedPhotoIndex = 1
                }
                R.id.inventoryIv3 -> {
                    pickPhotoWithPermission(this@InventoryCreateActivity)
                    selectedPhotoIndex = 2
                }
                R.id.inventoryIv4 -> {
                    pickPhotoWithPermission(this@InventoryCreateActivity)
                    selectedPhotoIndex = 3
                }
                R.id.deleteIv1 -> {
                    // Each delete icon clears only its own slot; the matching image view keeps its
                    // click listener and can be refilled.
                    removePhoto(this@InventoryCreateActivity, 0)
                }
                R.id.deleteIv2 -> {
                    removePhoto(this@InventoryCreateActivity, 1)
                }
                R.id.deleteIv3 -> {
                    removePhoto(this@InventoryCreateActivity, 2)
                }
                R.id.deleteIv4 -> {
                    removePhoto(this@InventoryCreateActivity, 3)
                }
                R.id.toolbarSaveBt -> {
                    // Checks run in the order name, ID, date; the first failure shows a dialog and
                    // returns before the loading overlay appears.
                    var errorMsg: String = ""

                    // Validation for inputs and requests
                    val nameXEt = findViewById<XEditText>(R.id.nameXEt)
                    val name = nameXEt.text.toString().trim().isEmpty()

                    if (name) {
                        AppCompatAlertDialog.Builder(this@InventoryCreateActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.required_inventoryname)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }

                    val idXEt = findViewById<XEditText>(R.id.idXEt)
                    val editID = idXEt.text.toString().trim().isEmpty()

                    if (editID) {
                        AppCompatAlertDialog.Builder(this@InventoryCreateActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.required_inventoryid)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }

                    val aDateTv = findViewById<TextView>(R.id.a_dateTv)
                    // Unlike name and ID, the date text is not trimmed; it is only filled through
                    // the date picker listener.
                    val date = aDateTv.text.toString().isEmpty()

                    if (date) {
                        AppCompatAlertDialog.Builder(this@InventoryCreateActivity)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(R.string.dates_required)
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                        return
                    }

                    val loadingRl = findViewById<RelativeLayout>(R.id.loadingRl)
                    // The overlay stays up until submitInventory's observer or an error branch
                    // hides it.
                    loadingRl.makeVisible()

                    // Collect the slots that hold a newly picked photo
                    for (i in photoPaths.indices) {
                        if (photoPaths[i] != null) {
                            selectedPhotoIndexes.add(i)
                        }
                    }

                    // Example: photoPaths [p, null, q, null] gives selectedPhotoIndexes [0, 2] and
                    // photoFiles [File(p), File(q)]. With no new photos, the save goes straight to
                    // submitInventory using the existing mediaIds.
                    if (selectedPhotoIndexes.isNotEmpty()) {
                        for (index in selectedPhotoIndexes) {
                            try {
                                photoFiles.add(File(photoPaths[index] ?: ""))
                            } catch (e: IOException) {
                                setGone(loadingRl)
                                e.printStackTrace()
                                errorMsg = e.localizedMessage ?: ""

                                AppCompatAlertDialog.Builder(this@InventoryCreateActivity)
                                    .setTitle(getString(R.string.request_error))
                                    .setMessage(errorMsg)
                                    .setCancelable(true)
                                    .setPositiveButton(getString(R.string.close), null)
                                    .show()
                                return
                            }
                        }
                        // The observer is registered before checkStorage is called so that it is
                        // in place when itemData changes.
                        this@InventoryCreateActivity.viewModel.itemData.observe(this@InventoryCreateActivity,
                            InventoryCreateStorageObserver(this@InventoryCreateActivity),
                        )
                        this@InventoryCreateActivity.viewModel.repository.checkStorage(this@InventoryCreateActivity.apiKey)
                    } else {
                        // Server API call
                        submitInventory()
                    }
                }
                else -> {

                }
            }
        }
    }

    /* For photos */
    private fun pickPhotoWithPermission(context: BaseActivity) {
        // WRITE_EXTERNAL_STORAGE granted opens the source chooser at once; otherwise the
        // permission is requested with code 200, and onRequestPermissionsResult opens the chooser
        // after approval.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            this@InventoryCreateActivity.showPhotoSourceDialog()
        } else {
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                200
            )
        }
    }

    /**
     * Item 0 opens the camera and item 1 the gallery; either result comes back through
     * onActivityResult for the slot in selectedPhotoIndex.
     */
    fun showPhotoSourceDialog() {
        val arr: Array<String> =
            arrayOf(getString(R.string.camera), getString(R.string.gallery))
        alertDialogBuilder = AlertDialog.Builder(this@InventoryCreateActivity).apply {
            setItems(arr, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    when (which) {
                        0 -> {
                            openCamera(this@InventoryCreateActivity)
                        }
                        1 -> {
                            openGallery(this@InventoryCreateActivity)
                        }
                    }
                }
            })
            show()
        }
    }

    /**
     * Clearing photoPaths keeps the slot out of the next upload, and setting mediaIds to "" rather
     * than null keeps an entry in the submitted list; the placeholder icon is restored and the
     * delete icon hidden.
     */
    private fun removePhoto(context: BaseActivity, index: Int) {
        photoPaths[index] = null
        mediaIds[index] = ""

        getPresenterFromActivity(context)
            .load(R.drawable.ic_add_gray)
            .centerCrop()
            .into(photos[index])

        removePhotos[index].visibility = View.GONE
    }

    /**
     * Checks selectedPhotoIndexes but reads photoFiles, which the save handler fills together.
     * Only photoFiles[0] is sent, as a multipart part named "userfile" carrying the file's own
     * name; with nothing selected it submits directly.
     */
    fun uploadFirstPhoto() {
        if (selectedPhotoIndexes.isNotEmpty()) {
            // Create RequestBody instance from file
            val requestFile = photoFiles[0].asRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            )
            // MultipartBody.Part is used to send also the actual file name
            val body: MultipartBody.Part =
                MultipartBody.Part.createFormData(
                    "userfile",
                    photoFiles[0].name,
                    requestFile
                )

            // Registered before uploadFile so the upload result reaches
            // InventoryCreateUploadObserver.
            viewModel.logData.observe(
                this@InventoryCreateActivity,
                InventoryCreateUploadObserver(
                    this@InventoryCreateActivity
                )
            )

            viewModel.repository.uploadFile(
                body,
            )
        } else {
            submitInventory()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode only, so camera and gallery results are handled the same way,
        // landing in the slot from selectedPhotoIndex.
        when (resultCode) {
            RESULT_OK -> {
                // The stored path comes from the "extra.file_path" extra, while the preview below
                // loads from the result's data URI.
                photoPaths[selectedPhotoIndex ?: defaultIndex] =
                    data?.getStringExtra("extra.file_path")
                getPresenterFromActivity(this).load(data?.data)
                    .centerCrop()
                    .into(photos[selectedPhotoIndex ?: defaultIndex])

                removePhotos[selectedPhotoIndex ?: defaultIndex].makeVisible()
            }
            64 -> {
                val error: String? = data?.getStringExtra("extra.error")
                // The error extra is shown as a toast, with "Unknown Error!" when it is missing.
                showToastMessage(this, error ?: "Unknown Error!")
            }
        }
    }

    /**
     *  Permission requests for external storage and gallery app
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 200 matches the request code used in pickPhotoWithPermission; an empty grantResults
        // array, as on a cancelled request, is treated as a denial.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoSourceDialog()
            } else {
                AppCompatAlertDialog.Builder(this@InventoryCreateActivity)
                    .setTitle(getString(R.string.request_error))
                    .setMessage(R.string.dialog_devicestorage)
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.close), null)
                    .show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Makes the toolbar's up arrow behave like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Handle request for creation or modifcation for server api resquest
    fun submitInventory() {
        // Server API call
        val idXEt = findViewById<XEditText>(R.id.idXEt)
        // Fields are read again at submit time, so edits made while photos upload are included;
        // the display date is converted with convertDisplayDateToIso before sending.
        val id = idXEt.text.toString().trim()

        val nameXEt = findViewById<XEditText>(R.id.nameXEt)
        val name = nameXEt.text.toString().trim()

        val aDateTv = findViewById<TextView>(R.id.a_dateTv)
        val date = aDateTv.text.toString().convertDisplayDateToIso()
        val descXEt = findViewById<XEditText>(R.id.descTv)
        val description = descXEt.text.toString().trim()

        // Any response first hides the overlay; a null response does nothing more. A transport
        // errorMessage is shown first, then a non-empty StatusResponse error; otherwise the
        // success text is toasted and the screen closes.
        viewModel.getInventoryReceiver().observe(
            this@InventoryCreateActivity,
            object : Observer<Resource<Any>> {
                override fun onChanged(response: Resource<Any>?) {
                    val loadingRl = findViewById<RelativeLayout>(R.id.loadingRl)
                    setGone(loadingRl)

                    response?.let {
                        if (response.errorMessage != null) {
                            AppCompatAlertDialog.Builder(this@InventoryCreateActivity)
                                .setTitle(getString(R.string.request_error))
                                .setMessage(response.errorMessage!!)
                                .setCancelable(true)
                                .setPositiveButton(getString(R.string.close), null)
                                .show()
                            return
                        }

                        // Expects a response without errorMessage to carry a StatusResponse whose
                        // error is a non-null String, where an empty string means success.
                        val inventoryResponse = response.data!! as StatusResponse
                        if ((inventoryResponse.error as String) != "") {
                            AppCompatAlertDialog.Builder(this@InventoryCreateActivity)
                                .setTitle(getString(R.string.request_error))
                                .setMessage(inventoryResponse.error!!)
                                .setCancelable(true)
                                .setPositiveButton(getString(R.string.close), null)
                                .show()
                            return
                        }

                        Toast.makeText(
                            this@InventoryCreateActivity,
                            inventoryResponse.success,
                            Toast.LENGTH_SHORT,
                        ).show()
                        finish()
                    }
                }
            }
        )

        // Create and update send the same fields; update also passes inventoryNo taken from the
        // prefilled inventory.
        if (inventory == null) {
            viewModel.repository.createInventory(
                this@InventoryCreateActivity.apiKey,
                id,
                name,
                date,
                description,
                mediaIds.filterNotNull(),
            )
        } else {
            viewModel.repository.updateInventory(
                this@InventoryCreateActivity.apiKey,
                this@InventoryCreateActivity.inventoryNo,
                id,
                name,
                date,
                description,
                mediaIds.filterNotNull(),
            )
        }
    }

    companion object {
        /**
         * Fallback slot for onActivityResult when no slot index has been recorded.
         */
        const val defaultIndex: Int = 0
    }
}
