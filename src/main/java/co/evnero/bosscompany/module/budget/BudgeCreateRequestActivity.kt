/*
 * Builds a screen for submitting a budget usage request. The user picks an employee, a budget, a
 * category and a date from dialogs, types an amount and an optional description, and may attach an
 * image. One shared TextWatcher styles the toolbar submit button as enabled only while all five
 * required fields hold text, and one click listener routes every tappable view by its id. The
 * picker dialogs hand index-aligned lists to listener objects that fill employeeNo, budgetNo,
 * categoryNo and date. saveHandler then either saves directly through the view model, or first
 * compresses the attachment into the cache directory and attaches a storage observer.
 */
package co.evnero.bosscompany.module.budget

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
import androidx.lifecycle.LiveData

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetCategories
import co.evnero.bosscompany.data.response.BudgetEmployeeResponse
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.module.base.BaseActivity

import app.budget.detail.BudgetEditViewModel
import app.budget.ui.BudgetEmployeeClickListener
import app.budget.ui.BudgetSelectListener
import app.budget.ui.CategoryListObserver
import app.budget.ui.CategorySelectListener
import app.budget.ui.CreateBudgetRequestObserver
import app.budget.ui.DateSetListener
import app.budget.ui.EmployeeListObserver
import app.budget.ui.StorageCheckObserver
import app.budget.ui.UploadImageObserver
import app.network.api.decodeSampledBitmap
import app.network.api.getPresenterFromActivity
import app.network.api.gone
import app.network.api.makeVisible
import app.network.api.newValuesOnly
import app.network.api.openCamera
import app.network.api.openGallery
import app.network.api.showToastMessage
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton

import com.google.gson.Gson

import com.orhanobut.logger.Logger


import kotlinx.android.synthetic.main.activity_budge_create_request.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class BudgeCreateRequestActivity : BaseActivity() {

    /**
     * Prefix for Logger messages, so entries from this screen can be told apart in the log.
     */
    val tag = "BudgeCreateRequestActivity"

    /**
     * Supplied by Koin's viewModel delegate, so the instance is created on first access and kept
     * across configuration changes.
     */
    val viewModel: BudgetEditViewModel by viewModel()

    /**
     * Path of the chosen image. Null means no attachment, which sends saveHandler down the direct
     * save branch. It is set in onActivityResult and cleared by the delete button.
     */
    private var attachmentPath: String? = null
    /**
     * Filled by the picker listeners. saveHandler does nothing while budgetNo is null or any of
     * the three lateinit values below is unassigned.
     */
    var budgetNo : String? = null
    lateinit var employeeNo : String
    lateinit var categoryNo : String
    lateinit var date : String
    /**
     * Source lists for the pickers. An empty employees or categories list gives an empty dialog,
     * while an empty budgetList makes the budget field show a toast instead.
     */
    var categories = arrayListOf<BudgetCategories>()
    var employees = arrayListOf<BudgetEmployeeResponse>()
    val gson = Gson()
    var budgetList = arrayListOf<BudgetList>()
    /**
     * Holds the LiveData currently observed for an attachment save, so a repeated submit can
     * detach the old observer before adding a new one.
     */
    private var storageLeft: LiveData<*>? = null




    lateinit var arrayAdapter: ArrayAdapter<String>
    private lateinit var alertDialog: AlertDialog.Builder

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budge_create_request)
        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.run {
            title = getString(R.string.new_usage)
            setDisplayHomeAsUpEnabled(true)
        }
        toolbarSaveBt.text = getString(R.string.submit)

        //text watcher

        employeeNameTv.addTextChangedListener(textWatcher)
        // Every required field shares one watcher, so a change in any of them re-evaluates all
        // five.
        budgetNameTv.addTextChangedListener(textWatcher)
        categoryTv.addTextChangedListener(textWatcher)
        a_dateTv.addTextChangedListener(textWatcher)
        amountXet.addTextChangedListener(textWatcher)


        //click listener
        toolbarSaveBt.setOnClickListener(clickListener)
        // All tappable views share one listener that dispatches on the view id.
        employeeNameTv.setOnClickListener(clickListener)
        budgetNameTv.setOnClickListener(clickListener)
        categoryTv.setOnClickListener(clickListener)
        a_dateTv.setOnClickListener(clickListener)
        uploadLl.setOnClickListener(clickListener)
        editBt.setOnClickListener(clickListener)
        deleteBt.setOnClickListener(clickListener)

        // Each LiveData is observed with this activity as lifecycle owner, so the observer
        // objects, which are given this activity, stop receiving updates once it is destroyed.
        viewModel.ownerName.observe(this, CreateBudgetRequestObserver(this))
        viewModel.status.observe(this, CategoryListObserver<Any>(this))
        viewModel.budgetName.observe(this, EmployeeListObserver<Any>(this))
        viewModel.totalAmount.observe(this, UploadImageObserver(this))

        // The loading overlay is shown before each repository refresh is started.
        loadingRl.makeVisible()
        viewModel.repository.refreshBudgetCategories()

        loadingRl.makeVisible()
        viewModel.repository.refreshBudgetEmployees()

        loadingRl.makeVisible()



    }

    private val textWatcher: TextWatcher = object: TextWatcher {
        override fun afterTextChanged(p0: Editable?) {

        }
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }
        // Runs on every keystroke in any watched field. For example, with four fields filled and
        // the date blank, the button keeps the disabled style. The amount is checked through
        // textTrimmed rather than text.
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (employeeNameTv.text.isNotEmpty() && budgetNameTv.text.isNotEmpty()
                        && categoryTv.text.isNotEmpty() && amountXet.textTrimmed.isNotEmpty()
                        && a_dateTv.text.isNotEmpty()){
                toolbarSaveBt.styleEnabledToolbarButton()
            }
            else{
                toolbarSaveBt.styleDisabledToolbarButton()
            }
        }
    }

    private val clickListener = View.OnClickListener {
        // it!! asserts a non-null view, and the else branch ignores any other id.
        when (it!!.id) {
            R.id.toolbarSaveBt -> {
                saveHandler()
            }
            R.id.employeeNameTv ->{
                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.employee_label))

                // Filled in the same order as the adapter rows, so the tapped row index picks the
                // matching employee number. A null employeeNo becomes an empty string so the two
                // lists keep the same length.
                val selectedNoList = arrayListOf<String>()
                employees.forEach {
                    arrayAdapter.add(it.employeeName)
                    val noSlec = it.employeeNo ?: ""
                    selectedNoList.add(noSlec)
                }
                alertDialog.setAdapter(arrayAdapter,
                    BudgetEmployeeClickListener(this, selectedNoList)
                )
                alertDialog.show()
            }
            R.id.budgetNameTv ->{

                // An empty budgetList stops here with a toast and no dialog, so budgets can only
                // be chosen once that list has entries.
                if (budgetList.isEmpty()){
                    Toast.makeText(this, R.string.please_select_the_employee_first, Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }

                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.budget))

                // Holds whole BudgetList entries, not just their numbers, aligned row for row with
                // the adapter.
                val selectedBudgetNo = arrayListOf<BudgetList>()
                budgetList.forEach {
                    arrayAdapter.add(it.budgetName)
                    selectedBudgetNo.add(it)
                }
                alertDialog.setAdapter(arrayAdapter,
                    BudgetSelectListener(this, selectedBudgetNo)
                )
                alertDialog.show()
            }
            R.id.categoryTv ->{
                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.budget_usage_category))

                val selectedNoList = arrayListOf<String>()
                categories.forEach {
                    arrayAdapter.add(it.budgetCategoryName)
                    // budgetCategoryNo!! means a category with a null number throws here when the
                    // dialog is opened.
                    selectedNoList.add(it.budgetCategoryNo!!)
                }
                alertDialog.setAdapter(arrayAdapter,
                    CategorySelectListener(this, selectedNoList)
                )
                alertDialog.show()
            }
            R.id.a_dateTv ->{
                // The picker opens on today's date, and the same Calendar object is handed to
                // DateSetListener.
                val calendar = Calendar.getInstance()
                DatePickerDialog(
                    this,
                    3,
                    DateSetListener(this, calendar),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
            // The upload area and the edit button both go through the permission check to the same
            // image source dialog.
            R.id.uploadLl ->{
                getExternalStoragePermission()

            }
            R.id.editBt ->{
                getExternalStoragePermission()

            }
            R.id.deleteBt ->{
                // Clearing the path makes the next submit skip compression. The preview block is
                // then hidden and the upload area shown again.
                attachmentPath = null
                attachmentLl.visibility = View.GONE
                uploadLl.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    private fun saveHandler() {
        Logger.e("$tag saveHandler()")
        // Returns with no message when a picker value is missing. The text fields are not
        // rechecked here.
        if (!::categoryNo.isInitialized || !::date.isInitialized || !::employeeNo.isInitialized || budgetNo == null) {
            return
        }
        if (attachmentPath != null) {
            var realImage: FileOutputStream? = null
            val mImageFormat = Bitmap.CompressFormat.JPEG
            // The source image is decoded sampled to 612 by 816 and re-encoded as JPEG at quality
            // 80 under cacheDir/images with the original file name. For example, /x/photo.jpg is
            // written to <cacheDir>/images/photo.jpg.
            val mImageHeight = 816
            val mImageWidth = 612
            val mImageQuality = 80
            val imagePathRR = "${cacheDir.path}${File.separator}images${File.separator}${File(attachmentPath ?: "").name}"
            val imageDir = File(imagePathRR).parentFile
            // Creates the images folder on first use. mkdirs also creates any missing parent
            // folders.
            if (!imageDir!!.exists()) {
                imageDir.mkdirs()
            }
            try {
                realImage = FileOutputStream(imagePathRR)
                val bitmap = File(attachmentPath ?: "").decodeSampledBitmap(mImageWidth, mImageHeight)

                bitmap.compress(mImageFormat, mImageQuality, realImage)

            } catch (e: Throwable) {
                // On failure the stream is flushed and closed before the error is rethrown, so the
                // exception still ends the submit.
                realImage?.flush()
                realImage?.close()
                throw e
            }

            realImage!!.flush()
            realImage.close()

            val image = File(imagePathRR)

            // Removes the observer from any earlier submit before observing viewModel.usedAmount
            // through newValuesOnly. The new StorageCheckObserver is given the compressed file.
            storageLeft?.removeObservers(this)
            storageLeft = viewModel.usedAmount.newValuesOnly().also { it.observe(this, StorageCheckObserver(this, image)) }

            loadingRl.makeVisible()

            // The observer is attached before refreshCompany is called.
            viewModel.repository.refreshCompany()
        }

        else{
            // Without an attachment the request is saved at once, with "0" as the last argument.
            loadingRl.makeVisible()
            // categoryNo, date and employeeNo are lateinit, and budgetNo is forced with !!. All
            // four must have been set by the picker listeners first, or nothing is saved.
            viewModel.saveBudget(categoryNo, amountXet.textTrimmed, date, budgetNo!!, employeeNo, descriptionXEt.textTrimmed, "0")

        }

    }

    private fun getExternalStoragePermission(){
        Logger.e("$tag getExternalStoragePermission()")
        // Checks WRITE_EXTERNAL_STORAGE. When it is granted, the source dialog opens right away.
        // Otherwise the system prompt is shown, and the answer arrives in
        // onRequestPermissionsResult under request code 200.
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permission == PackageManager.PERMISSION_GRANTED) {
            showImageSourceDialog()
        } else {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                200)
        }
    }

    private fun showImageSourceDialog() {
        val items = arrayOf(getString(R.string.camera), getString(R.string.gallery))
        alertDialog = AlertDialog.Builder(this)
        alertDialog.apply {
            // Row 0 opens the camera and row 1 the gallery, matching the order of items. Both
            // helpers receive this activity.
            setItems(items) { dialog, index ->
                when (index) {
                    0 -> {
                        openCamera(this@BudgeCreateRequestActivity)
                    }
                    1 -> {
                        openGallery(this@BudgeCreateRequestActivity)
                    }
                }
            }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not requestCode, so any OK result is handled as a
        // chosen image. The path comes from the extra.file_path extra, and the preview is loaded
        // from the result URI.
        when (resultCode) {
            Activity.RESULT_OK -> {
                attachmentPath = data?.getStringExtra("extra.file_path")
                getPresenterFromActivity(this).load(data?.data).into(attachmentIv)
                attachmentLl.makeVisible()
                uploadLl.gone()
            }
            // image picker error result
            64 -> {
                // Falls back to a fixed message when the error extra is absent.
                showToastMessage(data?.getStringExtra("extra.error") ?: "Unknown Error!")
            }
            else -> {}
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like the back button. super is still called for its return value.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Logger.e("$tag onRequestPermissionsResult() requestCode $requestCode grantResults ${grantResults.getOrNull(0)}")
        // 200 must match the code used in getExternalStoragePermission. Other codes go straight to
        // super.
        if (requestCode == 200) {
            // An empty grantResults array, as when the prompt is cancelled, counts as a denial and
            // shows the explanatory dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageSourceDialog()
            } else {
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.request_error))
                    setMessage(R.string.dialog_devicestorage)
                    setCancelable(true)
                    setNegativeButton(getString(R.string.close), null)
                }.create().show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
