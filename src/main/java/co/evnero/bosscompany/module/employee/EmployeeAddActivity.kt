/*
 * Builds the form for creating a new employee or editing an existing one, and submits it through
 * EmployeeViewModel. onCreate decides the mode: when the "employee" extra holds JSON, it parses
 * it, fills the selection fields, lists and widgets from it, and switches to edit mode. It then
 * registers text watchers, toggle and radio listeners, click handlers and LiveData observers, all
 * of which receive this activity, and asks the view model for branches, divisions, departments,
 * positions, roles and schedules. Pick-lists are built by showSelectionDialog from the public
 * lists, and their listener objects are handed this activity so they can write back into the
 * public selection fields. validateForm sets the toolbar save button's style from the current
 * inputs, and saveEmployee reads every widget at call time and passes the values in a fixed order
 * to addEmployee or editEmployee.
 */
package co.evnero.bosscompany.module.employee

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.ScheduleResponse
import app.network.api.formatDateLong
import app.network.api.getPresenterFromActivity
import app.network.api.setGone
import app.network.api.isValidEmail
import app.network.api.makeVisible
import app.network.api.openCamera
import app.network.api.openGallery
import app.network.api.showMessage
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.module.base.BaseActivity
import app.employee.viewmodel.EmployeeViewModel
import app.ui.model.KeyValuePair

import com.google.gson.Gson
import com.xw.repo.XEditText

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import unnamed.EmployeeAddToggleListener
import app.employee.observers.*

class EmployeeAddActivity : BaseActivity(), View.OnClickListener {

    // DEFAULT_VALUE is used as the index into grantResults in onRequestPermissionsResult. The
    // request made in onClick asks for exactly one permission, so its result is at index 0.
    companion object {
        const val DEFAULT_VALUE = 0

    }

    // Counterpart of showLoading. The overlay is a single view, so showing and hiding do not nest:
    // one hideLoading hides it even after the six showLoading calls that onCreate makes.
    fun hideLoading() = findViewById<RelativeLayout>(R.id.loadingRl).setGone()

    // Set to true only in onCreate, when the "employee" extra is present and not blank. It decides
    // whether saveEmployee calls editEmployee or addEmployee, and it makes validateForm skip the
    // username and password checks.
    var isEditMode = false

    // Initialised only in edit mode. saveEmployee reads it only inside the isEditMode branch;
    // reading it in add mode would throw UninitializedPropertyAccessException.
    lateinit var employee: Employee
    // Set from the "extra.file_path" result extra after a successful image pick. When it is
    // non-null, the save button calls viewModel.loadStorage instead of calling saveEmployee
    // directly, and showImageOptions offers a delete item.
    var photoPath: String? = null
    // In edit mode it starts as employee.iconID. The delete option clears it, and saveEmployee
    // passes it on unchanged, including null.
    var iconId: String? = null
    // Filled from the employee in edit mode and passed to BirthDatePickerListener through this
    // activity. saveEmployee sends "" when it is null or blank.
    var birthDate: String? = null
    // branch, division, department, position and role hold the current single choices.
    // saveEmployee sends their number fields, or "" when a choice or its number is null.
    var branch: Branch? = null
    var division: Division? = null
    var department: Department? = null
    var position: Position? = null
    var role: Role? = null
    // Holds one entry of clockingTypes. When it is null, saveEmployee sends "0".
    var clockingType: KeyValuePair? = null
    // Cleared by the delete-schedule icon. saveEmployee passes scheduleNo without a fallback, so a
    // missing schedule is sent as null.
    var schedule: ScheduleResponse? = null
    // Sent as "" when it is null.
    var isMale: String? = null

    val viewModel: EmployeeViewModel by viewModel()

    // These lists back the pick-list dialogs. showSelectionDialog maps each list to display names
    // in the same order, so an item index in the dialog equals the index in its list.
    var branches: MutableList<Branch> = mutableListOf()
    var divisions: MutableList<Division> = mutableListOf()
    var departments: MutableList<Department> = mutableListOf()
    var positions: MutableList<Position> = mutableListOf()
    var roles: MutableList<Role> = mutableListOf()
    var clockingTypes: MutableList<KeyValuePair> = mutableListOf()
    var schedules: MutableList<ScheduleResponse> = mutableListOf()
    // The branches currently chosen in the two multi-choice dialogs. They are matched against
    // branches by branchNo to pre-check items, and saveEmployee sends their branchNo values.
    var allowedClockingBranches: MutableList<Branch> = mutableListOf()
    var notAllowedClockingBranches: MutableList<Branch> = mutableListOf()

    // The first argument of each listener selects which choice it handles.
    fun showSelectionDialog(type: String) {
        // A new builder is made on each call, and builder.show() runs for every type. An
        // unrecognised type string therefore shows a dialog with no title and no items.
        val builder = AlertDialog.Builder(this)
        when (type) {
            "BRANCH" -> {
                builder.setTitle(R.string.choose_branch)
                // Each single-choice listener gets the tapped index plus this activity and the
                // type string. Because the names come from branches.map in list order, that index
                // points straight back into branches.
                builder.setItems(branches.map { it.branchName }.toTypedArray(), ItemSelectListener(3, this, type))
            }
            "DIVISION" -> {
                builder.setTitle(R.string.choose_division)
                builder.setItems(divisions.map { it.divisionName }.toTypedArray(), ItemSelectListener(5, this, type))
            }
            "DEPARTMENT" -> {
                builder.setTitle(R.string.choose_department)
                builder.setItems(departments.map { it.departmentName }.toTypedArray(), ItemSelectListener(4, this, type))
            }
            "POSITION" -> {
                builder.setTitle(R.string.choose_position)
                builder.setItems(positions.map { it.positionName }.toTypedArray(), ItemSelectListener(6, this, type))
            }
            "ROLE" -> {
                builder.setTitle(R.string.choose_role)
                builder.setItems(roles.map { it.companyRoleName }.toTypedArray(), ItemSelectListener(2, this, type))
            }
            "CLOCKING_TYPE" -> {
                builder.setTitle(R.string.choose_clocking_type)
                builder.setItems(clockingTypes.map { it.value }.toTypedArray(), ItemSelectListener(8, this, type))
            }
            "SCHEDULE" -> {
                builder.setTitle(R.string.choose_schedule)
                builder.setItems(schedules.map { it.scheduleName }.toTypedArray(), ItemSelectListener(7, this, type))
            }
            "GENDER" -> {
                // The same label list given to the dialog is passed to GenderClickListener, so the
                // tapped index can be matched to a label.
                val genderList = listOf(getString(R.string.male), getString(R.string.female))
                builder.setTitle(R.string.choose_gender)
                builder.setItems(genderList.toTypedArray(), GenderClickListener(genderList, this, type))
            }
            "ALLOW_BRANCH" -> {
                builder.setTitle(R.string.select_branch)
                // An item is pre-checked when its branchNo equals the branchNo of any allowed
                // branch. For example, with branches [B1, B2, B3] and allowed [B3], checkedItems
                // becomes [false, false, true]. Duplicate entries in the allowed list only set the
                // same flag again.
                val checkedItems = BooleanArray(branches.size) { false }
                branches.forEachIndexed { index, branch ->
                    allowedClockingBranches.forEach { allowed ->
                        if (branch.branchNo == allowed.branchNo) {
                            checkedItems[index] = true
                        }
                    }
                }
                // The multi-choice listener receives each toggle and the OK-button listener
                // receives the confirm. The cancel button has a null listener, so it only
                // dismisses the dialog.
                builder.setMultiChoiceItems(branches.map { it.branchName }.toTypedArray(), checkedItems, BranchMultiChoiceListener(1, this, type))
                builder.setPositiveButton(R.string.ok,
                    ItemSelectListener(0, this, type)
                )
                builder.setNegativeButton(R.string.cancel, null)
            }
            "NOT_ALLOW_BRANCH" -> {
                builder.setTitle(R.string.select_branch)
                // This mirrors the ALLOW_BRANCH case but pre-checks from
                // notAllowedClockingBranches. Both dialogs list the full branches list.
                val checkedItems = BooleanArray(branches.size) { false }
                branches.forEachIndexed { index, branch ->
                    notAllowedClockingBranches.forEach { allowed ->
                        if (branch.branchNo == allowed.branchNo) {
                            checkedItems[index] = true
                        }
                    }
                }
                builder.setMultiChoiceItems(branches.map { it.branchName }.toTypedArray(), checkedItems, BranchMultiChoiceListener(0, this, type))
                builder.setPositiveButton(R.string.ok,
                    ItemSelectListener(1, this, type)
                )
                builder.setNegativeButton(R.string.cancel, null)
            }
        }
        builder.show()
    }

    fun showImageOptions() {
        // The delete item is offered only when there is a newly picked photo (non-blank photoPath)
        // or an existing icon (non-empty iconId). Otherwise only camera and gallery appear, so
        // index 2 cannot be tapped.
        val newImageOptions = if (photoPath.isNullOrBlank()) {
            if (iconId.isNullOrEmpty()) {
                arrayOf(getString(R.string.camera), getString(R.string.gallery))
            } else {
                arrayOf(getString(R.string.camera), getString(R.string.gallery), getString(R.string.delete))
            }
        } else {
            arrayOf(getString(R.string.camera), getString(R.string.gallery), getString(R.string.delete))
        }

        val builder = AlertDialog.Builder(this)
        builder.setItems(newImageOptions, DialogInterface.OnClickListener { _, which ->
            when (which) {
                // The which index is the position in newImageOptions. Camera and gallery are
                // always at indexes 0 and 1.
                0 -> openCamera(this)
                1 -> openGallery(this)
                2 -> {
                    // Clearing both fields means the next save sends a null iconId and no longer
                    // goes through viewModel.loadStorage first. The avatar then resets to the
                    // default drawable.
                    iconId = null
                    photoPath = null
                    findViewById<CircleImageView>(R.id.employeeIv).setImageResource(R.drawable.img_avamale)
                }
            }
        })
        builder.show()
    }

    // Turns on the loading overlay and then sends one positional call to the view model. The
    // values are read from the widgets at the moment of the call, not from any cached state.
    fun saveEmployee() {
        showLoading()
        if (isEditMode) {
            // Edit call: employeeNo goes first, or "" if it is null, and employee.isNonActive is
            // passed through after the trip-notification flag. Switches and radios become "1" or
            // "0" strings. The role ID is sent only while the sub-admin switch is on. The
            // allowed-branch numbers are sent only when isAllowClockingInBranchRb is checked,
            // otherwise as an empty list. Each of the ten per-event notification flags is an Int:
            // it is 1 only if both isCustomNotifyClockingSc and its own switch are on, otherwise
            // 0. The clocking type sends its key, asserted non-null, or "0" when no type is
            // chosen.
            viewModel.editEmployee(
                (employee.employeeNo ?: ""),
                findViewById<XEditText>(R.id.employeeIDXEt).textTrimmed,
                findViewById<XEditText>(R.id.usernameXEt).textTrimmed,
                findViewById<XEditText>(R.id.passwordXEt).textTrimmed,
                findViewById<XEditText>(R.id.emailXEt).textTrimmed,
                findViewById<XEditText>(R.id.nameXEt).textTrimmed,
                findViewById<XEditText>(R.id.addressXEt).textTrimmed,
                findViewById<XEditText>(R.id.birthPlaceXEt).textTrimmed,
                birthDate?.takeIf { it.isNotBlank() } ?: "",
                findViewById<XEditText>(R.id.telephoneXEt).textTrimmed,
                findViewById<XEditText>(R.id.hpXEt).textTrimmed,
                isMale ?: "",
                branch?.branchNo ?: "",
                department?.departmentNo ?: "",
                division?.divisionNo ?: "",
                position?.positionNo ?: "",
                iconId,
                if(findViewById<SwitchCompat>(R.id.isPhotoRequiredSc).isChecked) "1" else "0",
                if (findViewById<SwitchCompat>(R.id.isSubadminSc).isChecked) "1" else "0",
                if (findViewById<RadioButton>(R.id.isAllowMultiClockRb).isChecked) "1" else "0",
                if (findViewById<SwitchCompat>(R.id.isNotifClockingSc).isChecked) "1" else "0",
                if (findViewById<SwitchCompat>(R.id.isNotifTripSc).isChecked) "1" else "0",
                (employee.isNonActive ?: ""),
                if (findViewById<SwitchCompat>(R.id.isSubadminSc).isChecked) role?.companyRoleID ?: "" else "",
                if (findViewById<RadioButton>(R.id.isAllowClockingInBranchRb).isChecked) allowedClockingBranches.map { it.branchNo ?: "" } else listOf<String>(),
                if (findViewById<RadioButton>(R.id.isAllowClockingInBranchRb).isChecked) "1" else "0",
                if (findViewById<RadioButton>(R.id.isDontAllowClockingInBranchRb).isChecked){
                    // The not-allowed branch numbers are included only when the "don't allow"
                    // radio is checked. Otherwise an empty list goes in this position, even if the
                    // list still holds earlier choices.
                    notAllowedClockingBranches.map { it.branchNo ?: "" }
                }else{
                    listOf<String>()
                },
                if (findViewById<SwitchCompat>(R.id.isClockingOutsideBranchSc).isChecked) "1" else "0",
                if (findViewById<SwitchCompat>(R.id.isAutoApproveReqSc).isChecked) "1" else "0",
                schedule?.scheduleNo,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.checkInSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.checkOutSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.breakOutSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.breakInSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.overTimeInSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.overTimeOutSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.comeLateSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.returnEarlierSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.breakEarlierSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.lateBreakSc).isChecked) 1 else 0} else 0,
                (clockingType?.let { it.key!! } ?: "0")
            )
        } else {
            // Add call: the argument order matches the edit call, except that there is no leading
            // employeeNo and no isNonActive value. Every other conversion is the same, including
            // the 1/0 notification flags that are masked by the custom-notify switch.
            viewModel.addEmployee(
                findViewById<XEditText>(R.id.employeeIDXEt).textTrimmed,
                findViewById<XEditText>(R.id.usernameXEt).textTrimmed,
                findViewById<XEditText>(R.id.passwordXEt).textTrimmed,
                findViewById<XEditText>(R.id.emailXEt).textTrimmed,
                findViewById<XEditText>(R.id.nameXEt).textTrimmed,
                findViewById<XEditText>(R.id.addressXEt).textTrimmed,
                findViewById<XEditText>(R.id.birthPlaceXEt).textTrimmed,
                birthDate?.takeIf { it.isNotBlank() } ?: "",
                findViewById<XEditText>(R.id.telephoneXEt).textTrimmed,
                findViewById<XEditText>(R.id.hpXEt).textTrimmed,
                isMale ?: "",
                branch?.branchNo ?: "",
                department?.departmentNo ?: "",
                division?.divisionNo ?: "",
                position?.positionNo ?: "",
                iconId,
                if(findViewById<SwitchCompat>(R.id.isPhotoRequiredSc).isChecked) "1" else "0",
                if (findViewById<SwitchCompat>(R.id.isSubadminSc).isChecked) "1" else "0",
                if (findViewById<RadioButton>(R.id.isAllowMultiClockRb).isChecked) "1" else "0",
                if (findViewById<SwitchCompat>(R.id.isNotifClockingSc).isChecked) "1" else "0",
                if (findViewById<SwitchCompat>(R.id.isNotifTripSc).isChecked) "1" else "0",
                if (findViewById<SwitchCompat>(R.id.isSubadminSc).isChecked) role?.companyRoleID ?: "" else "",
                if (findViewById<RadioButton>(R.id.isAllowClockingInBranchRb).isChecked) allowedClockingBranches.map { it.branchNo ?: "" } else listOf<String>(),
                if (findViewById<RadioButton>(R.id.isAllowClockingInBranchRb).isChecked) "1" else "0",
                if (findViewById<RadioButton>(R.id.isDontAllowClockingInBranchRb).isChecked){
                    // The same rule as in the edit call applies: the list is sent only while its
                    // radio is checked.
                    notAllowedClockingBranches.map { it.branchNo ?: "" }
                }else{
                    listOf<String>()
                },
                if (findViewById<SwitchCompat>(R.id.isClockingOutsideBranchSc).isChecked) "1" else "0",
                if (findViewById<SwitchCompat>(R.id.isAutoApproveReqSc).isChecked) "1" else "0",
                schedule?.scheduleNo,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.checkInSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.checkOutSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.breakOutSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.breakInSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.overTimeInSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.overTimeOutSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.comeLateSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.returnEarlierSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.breakEarlierSc).isChecked) 1 else 0} else 0,
                if (findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked) {if (findViewById<SwitchCompat>(R.id.lateBreakSc).isChecked) 1 else 0} else 0,
                (clockingType?.let { it.key!! } ?: "0")
            )
        }
    }

    // The branch taken depends on resultCode alone. Any RESULT_OK result is handled as a picked
    // image: its file path is stored and its data URI is shown in the avatar.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            // Among non-OK results, only code 64 shows a message. It uses the "extra.error" string
            // when present, or a fixed fallback text otherwise.
            if (resultCode == 64) {
                showMessage(this, data?.getStringExtra("extra.error") ?: "Unknown Error!")
            }
        } else {
            photoPath = data?.getStringExtra("extra.file_path")
            // The presenter comes from a shared helper. A null data leaves the URI argument null.
            getPresenterFromActivity(this).load(data?.data).into(findViewById<CircleImageView>(R.id.employeeIv))
        }
    }

    // Dispatches on the clicked view's id. All the views handled here are registered with this
    // listener at the end of onCreate.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.employeeIv -> {
                // The avatar's image options need WRITE_EXTERNAL_STORAGE. Without it, the
                // permission is requested with code 200, and onRequestPermissionsResult shows the
                // options once it is granted.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    showImageOptions()
                } else {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        200
                    )
                }
            }
            R.id.birthDateTv -> {
                val calendar = Calendar.getInstance()
                // The picker opens on today's date. The listener gets the same Calendar and a
                // Locale.US "yyyy-MM-dd" formatter, so the stored date string does not depend on
                // the device locale.
                val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                DatePickerDialog(
                    this,
                    3,
                    BirthDatePickerListener(this, calendar, df),
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                ).apply {
                    // The upper limit is the current time in milliseconds, so future birth dates
                    // cannot be chosen.
                    datePicker.maxDate = Calendar.getInstance().time.time
                }.show()
            }
            R.id.showPasswordTv -> {
                val showPasswordBT = findViewById<TextView>(R.id.showPasswordTv)
                val passwordEt = findViewById<XEditText>(R.id.passwordXEt)
                // The label view and its field are passed together because
                // togglePasswordVisibility decides the next state from the label's text.
                togglePasswordVisibility(showPasswordBT, passwordEt)
            }
            R.id.showRePasswordTv -> {
                val showRePasswordBT = findViewById<TextView>(R.id.showRePasswordTv)
                val rePasswordEt = findViewById<XEditText>(R.id.rePasswordXEt)
                togglePasswordVisibility(showRePasswordBT, rePasswordEt)
            }
            R.id.genderTv -> showSelectionDialog("GENDER")
            R.id.branchTv -> showSelectionDialog("BRANCH")
            R.id.divisionTv -> showSelectionDialog("DIVISION")
            R.id.departmentTv -> showSelectionDialog("DEPARTMENT")
            R.id.positionTv -> showSelectionDialog("POSITION")
            R.id.subAdminRoleTv -> showSelectionDialog("ROLE")
            // Without a new photo, the employee is saved at once. With a new photo, only
            // viewModel.loadStorage is called here; the rest of the save depends on the observers
            // attached in onCreate.
            R.id.toolbarSaveBt -> {
                if (photoPath != null) {
                    showLoading()
                    viewModel.loadStorage()
                } else {
                    saveEmployee()
                }
            }
            R.id.clockingTypeTv -> showSelectionDialog("CLOCKING_TYPE")
            R.id.a_scheduleTv -> showSelectionDialog("SCHEDULE")
            R.id.branchesAllowClockingTv -> showSelectionDialog("ALLOW_BRANCH")
            R.id.branchesDontAllowClockingTv -> showSelectionDialog("NOT_ALLOW_BRANCH")
            // Removing the schedule clears the field and its label and hides the icon, so
            // saveEmployee then sends a null scheduleNo.
            R.id.deleteScheduleIv -> {
                findViewById<ImageView>(R.id.deleteScheduleIv).setGone()
                schedule = null
                findViewById<TextView>(R.id.a_scheduleTv).text = ""
            }
        }
    }

    // The order matters here: the layout and the fixed clocking types must exist before the
    // edit-mode prefill reads them. validateForm runs after the prefill, and the listeners are
    // attached after that, so programmatic setup does not go through them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_add)
        setSupportActionBar(findViewById(R.id.toolbarSaveTb))
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.add_employee))
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        // The keys "0", "1" and "2" sit at list indexes 0, 1 and 2. The edit-mode mapping from
        // employee.clockingType indexes this list directly, and saveEmployee sends the chosen key.
        clockingTypes.add(KeyValuePair("0", "GPS"))
        clockingTypes.add(KeyValuePair("1", "QR Code"))
        clockingTypes.add(KeyValuePair("2", getString(R.string.both)))

        // A non-blank "employee" extra is what turns the screen into edit mode. A missing or blank
        // extra leaves add mode and employee uninitialised.
        val employeeString = intent.getStringExtra("employee")
        if (!employeeString.isNullOrBlank()){
            isEditMode = true
            supportActionBar?.setTitle(getString(R.string.edit_employee))
            // The extra is read a second time, so it is the same string already checked above.
            // Gson fills an Employee from it.
            employee = Gson().fromJson(intent.getStringExtra("employee"), Employee::class.java)
            // The current selections are rebuilt from the employee's number and name pairs. An
            // unchanged form therefore resubmits the same branch, division, department and
            // position numbers.
            branch = Branch(employee.branchNo, employee.branchName)
            division = Division(employee.divisionNo, employee.divisionName)
            department = Department(employee.departmentNo, employee.departmentName)
            position = Position(employee.positionNo, employee.positionName)
            if (employee.isSubAdmin == ""){
                role = Role(employee.companyRoleID, employee.companyRoleName)
            }

            // The lists are emptied before they are filled, so they hold only the employee's
            // stored branches.
            allowedClockingBranches.clear()
            notAllowedClockingBranches.clear()
            val employeeBranches = employee.branches
            if (!employeeBranches.isNullOrEmpty()){
                // Branch numbers and names are paired by index. A null branchesName gives null
                // names, while a names list shorter than branches makes get(index) throw.
                employeeBranches.forEachIndexed { index, s ->
                    allowedClockingBranches.add(Branch(s, employee.branchesName?.get(index)))
                }
                val allowBranchTv = findViewById<TextView>(R.id.branchesAllowClockingTv)
                setBranchesText(allowBranchTv, allowedClockingBranches)
            }

            val employeeBranchesNotAllow = employee.branchesNotAllowClocking
            if (!employeeBranchesNotAllow.isNullOrEmpty()){
                // This fills the not-allowed list in the same index-paired way, then writes the
                // summary text into the "don't allow" label.
                employeeBranchesNotAllow.forEachIndexed { index, s ->
                    notAllowedClockingBranches.add(Branch(s, employee.branchesName?.get(index)))
                }
                val notAllowBranchTv = findViewById<TextView>(R.id.branchesDontAllowClockingTv)
                setBranchesText(notAllowBranchTv, notAllowedClockingBranches)
            }

            // Only the first stored schedule is used. If the list is empty or its first entry is
            // null, schedule stays null and the delete icon keeps its layout visibility.
            val scheduleList = employee.schedule
            if (!scheduleList.isNullOrEmpty()){
                if (scheduleList[0] != null){
                    schedule = employee.schedule?.get(0)
                    findViewById<TextView>(R.id.a_scheduleTv).text = schedule?.scheduleName
                    findViewById<ImageView>(R.id.deleteScheduleIv).makeVisible()
                }
            }


            iconId = employee.iconID
            birthDate = employee.birthDate
            isMale = employee.isMale

            // The username cannot be changed in edit mode, and validateForm skips its checks when
            // isEditMode is true.
            findViewById<XEditText>(R.id.usernameXEt).isEnabled = false
            findViewById<XEditText>(R.id.employeeIDXEt).setText(employee.employeeID)
            findViewById<XEditText>(R.id.usernameXEt).setText(employee.userName)
            findViewById<XEditText>(R.id.emailXEt).setTextEx(employee.emailAddress)
            findViewById<XEditText>(R.id.nameXEt).setText(employee.employeeName)
            findViewById<XEditText>(R.id.addressXEt).setText(employee.address)
            findViewById<XEditText>(R.id.birthPlaceXEt).setText(employee.birthPlace)
            // A blank or missing birth date leaves the label empty. Any other value is reformatted
            // for display, while the raw string stays in birthDate for saving.
            findViewById<TextView>(R.id.birthDateTv).text = when {
                employee.birthDate.isNullOrBlank() -> ""
                employee.birthDate == "" -> ""
                else -> employee.birthDate?.formatDateLong()
            }
            findViewById<XEditText>(R.id.telephoneXEt).setText(employee.phone)
            findViewById<XEditText>(R.id.hpXEt).setText(employee.hP)
            findViewById<TextView>(R.id.genderTv).text =
                if (employee.isMale == "") getString(R.string.male) else getString(R.string.female)
            findViewById<TextView>(R.id.branchTv).text = employee.branchName
            findViewById<TextView>(R.id.departmentTv).text = employee.departmentName
            findViewById<TextView>(R.id.divisionTv).text = employee.divisionName
            findViewById<TextView>(R.id.positionTv).text = employee.positionName
            findViewById<SwitchCompat>(R.id.isPhotoRequiredSc).isChecked = employee.isPhotoRequired == ""
            findViewById<SwitchCompat>(R.id.isSubadminSc).isChecked = employee.isSubAdmin == ""
            findViewById<RadioButton>(R.id.isAllowMultiClockRb).isChecked = employee.isClockingAllBranch == ""
            findViewById<RadioButton>(R.id.isAllowClockingInBranchRb).isChecked =
                employee.isClockingAllBranch == "" && employee.isAllowSelectedBranches == ""
            findViewById<RadioButton>(R.id.isDontAllowClockingInBranchRb).isChecked =
                employee.isClockingAllBranch == "" && employee.isAllowSelectedBranches == ""
            // At most one of the two branch-list rows is made visible, chosen by
            // isAllowSelectedBranches. Neither row is shown when the outer test fails.
            if (employee.isClockingAllBranch == ""){
                if (employee.isAllowSelectedBranches == ""){
                    findViewById<RelativeLayout>(R.id.branchesAllowClockingRl).makeVisible()
                }else{
                    findViewById<RelativeLayout>(R.id.branchesDontAllowClockingRl).makeVisible()
                }
            }
            findViewById<SwitchCompat>(R.id.isNotifClockingSc).isChecked =
                employee.isNotifyClocking == ""
            findViewById<SwitchCompat>(R.id.isClockingOutsideBranchSc).isChecked =
                employee.isAllowClockingOutsideBranch == ""
            findViewById<SwitchCompat>(R.id.isAutoApproveReqSc).isChecked =
                employee.isAutoApproveClockingReq == ""
            findViewById<SwitchCompat>(R.id.isNotifTripSc).isChecked = employee.isNotifyTrip == ""


            // The outside-branch section is shown or hidden to match the restored switch. The same
            // check runs again after prefill for both modes.
            if (employee.isAllowClockingOutsideBranch == ""){
                findViewById<LinearLayout>(R.id.isClockingOutBranchLL).makeVisible()
            }else{
                findViewById<LinearLayout>(R.id.isClockingOutBranchLL).setGone()
            }
            // The role row is shown only for a sub-admin, with the stored role name or an empty
            // label.
            if (employee.isSubAdmin == "") {
                findViewById<TextView>(R.id.subAdminRoleTv).text =
                    employee.companyRoleName ?: ""
                findViewById<RelativeLayout>(R.id.subAdminRoleRl).makeVisible()
            } else {
                findViewById<RelativeLayout>(R.id.subAdminRoleRl).setGone()
            }

            // Only values 0, 1 and 2 set a type. Any other value leaves clockingType null and the
            // label unchanged, so saveEmployee sends "0". The label for 2 is fixed text rather
            // than the R.string.both label stored in clockingTypes.
            when (employee.clockingType) {
                0 -> {
                    findViewById<TextView>(R.id.clockingTypeTv).text = "GPS"
                    clockingType = clockingTypes[0]
                }
                1 -> {
                    findViewById<TextView>(R.id.clockingTypeTv).text = "QR Code"
                    clockingType = clockingTypes[1]
                }
                2 -> {
                    findViewById<TextView>(R.id.clockingTypeTv).text = "GPS & QR Code"
                    clockingType = clockingTypes[2]
                }
            }

            // A stored icon is loaded from fullIconPath, with the male avatar as placeholder.
            // Without one, a built-in avatar is picked from isMale.
            val circleImageView = findViewById<CircleImageView>(R.id.employeeIv)
            if (!employee.iconID.isNullOrBlank()) {
                if (employee.iconID != "") {
                    getPresenterFromActivity(this)
                        .load(employee.fullIconPath).placeholder(R.drawable.img_avamale).into(circleImageView)
                } else {
                    circleImageView.setImageResource(if (employee.isMale != "") R.drawable.img_avafemale else R.drawable.img_avamale)
                }
            } else {
                circleImageView.setImageResource(if (employee.isMale != "") R.drawable.img_avafemale else R.drawable.img_avamale)
            }

            when {
                // The branches are tested in order. The first hides the custom section. Otherwise,
                // if any of the ten per-event flags equals 1, the section is shown, its master
                // switch turned on and each switch set from its own flag. For example, with only
                // isNotifyLate == 1, the section appears with just comeLateSc on. When every flag
                // differs from 1, the master switch is off and the section is hidden.
                employee.isNotifyClocking == "" -> {
                    findViewById<LinearLayout>(R.id.customClockingLl).setGone()
                }
                employee.isNotifyCheckIn == 1 ||
                        employee.isNotifyCheckOut == 1 ||
                        employee.isNotifyBreakIn == 1 ||
                        employee.isNotifyBreakOut == 1 ||
                        employee.isNotifyOvertimeIn == 1 ||
                        employee.isNotifyOvertimeOut == 1 ||
                        employee.isNotifyLate == 1 ||
                        employee.isNotifyReturnEarlier == 1 ||
                        employee.isNotifyBreakEarlier == 1 ||
                        employee.isNotifyLateBreak == 1 -> {
                    findViewById<LinearLayout>(R.id.customClockingLl).makeVisible()
                    findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked = true
                    findViewById<SwitchCompat>(R.id.checkInSc).isChecked = employee.isNotifyCheckIn == 1
                    findViewById<SwitchCompat>(R.id.checkOutSc).isChecked = employee.isNotifyCheckOut == 1
                    findViewById<SwitchCompat>(R.id.breakOutSc).isChecked = employee.isNotifyBreakOut == 1
                    findViewById<SwitchCompat>(R.id.breakInSc).isChecked = employee.isNotifyBreakIn == 1
                    findViewById<SwitchCompat>(R.id.overTimeInSc).isChecked = employee.isNotifyOvertimeIn == 1
                    findViewById<SwitchCompat>(R.id.overTimeOutSc).isChecked = employee.isNotifyOvertimeOut == 1
                    findViewById<SwitchCompat>(R.id.comeLateSc).isChecked = employee.isNotifyLate == 1
                    findViewById<SwitchCompat>(R.id.returnEarlierSc).isChecked = employee.isNotifyReturnEarlier == 1
                    findViewById<SwitchCompat>(R.id.breakEarlierSc).isChecked = employee.isNotifyBreakEarlier == 1
                    findViewById<SwitchCompat>(R.id.lateBreakSc).isChecked = employee.isNotifyLateBreak == 1
                }
                else -> {
                    findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc).isChecked = false
                    findViewById<LinearLayout>(R.id.customClockingLl).setGone()
                }
            }
        }

        // Runs once after any prefill, so the save button's style matches the loaded or empty form
        // before the user edits anything.
        validateForm()

        // The radio group's changes are handled outside this class, which receives this activity.
        findViewById<RadioGroup>(R.id.rb_group).setOnCheckedChangeListener(EmployeeRadioGroupListener(this))

        // The initial visibility follows the switch state set during prefill. In add mode, the
        // layout's default decides it.
        if (findViewById<SwitchCompat>(R.id.isSubadminSc).isChecked) {
            findViewById<RelativeLayout>(R.id.subAdminRoleRl).makeVisible()
        } else {
            findViewById<RelativeLayout>(R.id.subAdminRoleRl).setGone()
        }
        // Each toggle listener is given a number and this activity. The number picks the behaviour
        // inside EmployeeAddToggleListener.
        findViewById<SwitchCompat>(R.id.isSubadminSc)
            .setOnCheckedChangeListener(EmployeeAddToggleListener(0, this))

        if (findViewById<SwitchCompat>(R.id.isClockingOutsideBranchSc).isChecked) {
            findViewById<LinearLayout>(R.id.isClockingOutBranchLL).makeVisible()
        }else{
            findViewById<LinearLayout>(R.id.isClockingOutBranchLL).setGone()
        }
        findViewById<SwitchCompat>(R.id.isClockingOutsideBranchSc)
            .setOnCheckedChangeListener(EmployeeAddToggleListener(1, this))

        findViewById<SwitchCompat>(R.id.isNotifClockingSc)
            .setOnCheckedChangeListener(EmployeeAddToggleListener(2, this))

        findViewById<SwitchCompat>(R.id.isCustomNotifyClockingSc)
            .setOnCheckedChangeListener(EmployeeAddToggleListener(3, this))

        // Each editable field gets its own EmployeeTextWatcher instance, all of them pointing at
        // this activity.
        listOf(
            findViewById<XEditText>(R.id.usernameXEt),
            findViewById<XEditText>(R.id.passwordXEt),
            findViewById<XEditText>(R.id.rePasswordXEt),
            findViewById<XEditText>(R.id.employeeIDXEt),
            findViewById<XEditText>(R.id.nameXEt),
            findViewById<XEditText>(R.id.emailXEt),
            findViewById<XEditText>(R.id.hpXEt),
            findViewById<XEditText>(R.id.telephoneXEt)
        ).forEach { xEditText ->
            xEditText.addTextChangedListener(
                EmployeeTextWatcher(this)
            )
        }

        // These labels change only through dialogs and code, not by typing, so they are watched
        // for text changes instead of being edited directly.
        listOf(
            findViewById<TextView>(R.id.genderTv),
            findViewById<TextView>(R.id.branchesAllowClockingTv),
            findViewById<TextView>(R.id.branchesDontAllowClockingTv),
            findViewById<TextView>(R.id.branchTv),
            findViewById<TextView>(R.id.divisionTv),
            findViewById<TextView>(R.id.departmentTv),
            findViewById<TextView>(R.id.positionTv),
            findViewById<TextView>(R.id.subAdminRoleTv)
        ).forEach {
            it.addTextChangedListener(ReadOnlyFieldTextWatcher(this))
        }

        // These labels act as buttons. Their clicks go to onClick, which opens the matching
        // dialog, date picker or password toggle.
        listOf(
            findViewById<TextView>(R.id.branchTv),
            findViewById<TextView>(R.id.divisionTv),
            findViewById<TextView>(R.id.departmentTv),
            findViewById<TextView>(R.id.positionTv),
            findViewById<TextView>(R.id.subAdminRoleTv),
            findViewById<TextView>(R.id.birthDateTv),
            findViewById<TextView>(R.id.showPasswordTv),
            findViewById<TextView>(R.id.showRePasswordTv),
            findViewById<TextView>(R.id.genderTv),
            findViewById<TextView>(R.id.a_scheduleTv),
            findViewById<TextView>(R.id.clockingTypeTv),
            findViewById<TextView>(R.id.branchesAllowClockingTv),
            findViewById<TextView>(R.id.branchesDontAllowClockingTv)
        ).forEach { it.setOnClickListener(this) }

        // The avatar opens the permission check and image options. The delete icon clears the
        // schedule.
        listOf(
            findViewById<ImageView>(R.id.employeeIv),
            findViewById<ImageView>(R.id.deleteScheduleIv)
        ).forEach { it.setOnClickListener(this) }

        // The toolbar save button is also handled by onClick. Its enabled or disabled look is set
        // separately by validateForm.
        findViewById<Button>(R.id.toolbarSaveBt).setOnClickListener(this)
        // All observers are attached before the load requests below are issued. Each one receives
        // this activity so it can update the lists, selections and overlay.
        viewModel.pendingEmployees.observe(this, EmployeeSaveObserver(this))
        viewModel.activeEmployees.observe(this, EmployeeRetryObserver(this))
        viewModel.totalEmployees.observe(this, StorageCheckObserver(this))
        viewModel.approvedEmployees.observe(this, MediaIdObserver(this))
        viewModel.employeeSummary.observe(this, PositionListObserver(this))
        viewModel.employeeStatus.observe(this, BranchListObserver(this))
        viewModel.employeeReport.observe(this, GradeListObserver(this))
        viewModel.employeeDetail.observe(this, DepartmentListObserver(this))
        viewModel.employeeHistory.observe(this, SkillListObserver(this))
        viewModel.employeeRecord.observe(this, EmployeeAddObserver(this))
        // There are six independent loads, each preceded by showLoading. Since the overlay is one
        // view, the repeated calls simply keep it visible until something hides it.
        showLoading()
        viewModel.loadBranches()
        showLoading()
        viewModel.loadDivisions()
        showLoading()
        viewModel.loadDepartments()
        showLoading()
        viewModel.loadPositions()
        showLoading()
        viewModel.loadRoles()
        showLoading()
        viewModel.loadSchedules()
    }

    // Code 200 matches the request made when the avatar is tapped. Permission is taken as granted
    // only when there is a result and the first entry is PERMISSION_GRANTED; an empty result, as
    // on a cancelled request, shows the error dialog instead. Other request codes are passed only
    // to super.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[DEFAULT_VALUE] == PackageManager.PERMISSION_GRANTED) {
                showImageOptions()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.request_error))
                builder.setMessage(getText(R.string.dialog_devicestorage))
                builder.setCancelable(true)
                builder.setPositiveButton(R.string.close, null)
                builder.show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // The up arrow closes the screen without saving or asking to confirm.
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    // Shows at most two names, followed by a count of the rest. For example, five branches A to E
    // give "A, B, 3 " followed by the R.string.more text. An empty list gives "", which
    // validateForm reads as no branches chosen.
    fun setBranchesText(textView: TextView, items: List<Branch>) {
        val text = when(items.size){
            0 -> ""
            1 -> items[0].branchName
            2 -> items[0].branchName + ", " + items[1].branchName
            else -> items[0].branchName + ", " + items[1].branchName + ", " + (items.size - 2) + " " +
                    getString(R.string.more)
        }

        textView.text = text
    }

    // The next state is chosen by comparing the label with R.string.show: a match reveals the text
    // and switches the label to hide, and anything else masks the text and resets the label to
    // show.
    fun togglePasswordVisibility(textView: TextView, editText: XEditText) {
        if (textView.text == getString(R.string.show)) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            textView.text = getString(R.string.hide)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            textView.text = getString(R.string.show)
        }
        // The cursor is moved to the end after the transformation is swapped, so it does not jump
        // while the text is re-rendered.
        editText.setSelection(editText.length())
    }

    // Makes the full-screen loading overlay visible. It stays up until hideLoading is called.
    fun showLoading() {
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
    }

    // The checks run in a fixed order and stop at the first failure. Most failures show an error
    // on the field and style the save button as disabled, and only a form that passes every check
    // reaches the enabled style. The username and password checks apply only in add mode.
    fun validateForm() {
        if (!isEditMode) {
            // The username must be 6 to 20 trimmed characters and must also pass the
            // Pattern.matches test.
            if (findViewById<XEditText>(R.id.usernameXEt).textTrimmed.length < 6 ||
                findViewById<XEditText>(R.id.usernameXEt).textTrimmed.length > 20 ||
                !Pattern.matches("", findViewById<XEditText>(R.id.usernameXEt).textTrimmed)
            ) {
                findViewById<EditText>(R.id.usernameXEt).error = getString(R.string.username_must_have)
                findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
                return
            }
        }
        // In add mode, the password needs at least 6 trimmed characters. Once that holds, the
        // confirmation must match it exactly.
        if ((findViewById<XEditText>(R.id.passwordXEt).textTrimmed.isEmpty() ||
                    findViewById<XEditText>(R.id.passwordXEt).textTrimmed.length < 6) && !isEditMode
        ) {
            findViewById<EditText>(R.id.passwordXEt).error = getString(R.string.password_must_have)
            findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
            return
        } else {
            if (findViewById<XEditText>(R.id.rePasswordXEt).textTrimmed != findViewById<XEditText>(R.id.passwordXEt).textTrimmed &&
                !isEditMode
            ) {
                findViewById<EditText>(R.id.rePasswordXEt).error =
                    getString(R.string.passwords_do_not_matches)
                findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
                return
            }
        }

        // An empty email is allowed. A non-empty one must pass isValidEmail.
        if (findViewById<XEditText>(R.id.emailXEt).textTrimmed.isNotEmpty() &&
            !findViewById<XEditText>(R.id.emailXEt).textTrimmed.isValidEmail()
        ) {
            findViewById<EditText>(R.id.emailXEt).error = getString(R.string.the_email_field_must_contain_a_valid_email_address)
            return
        }

        // Employee ID, name and a chosen gender label are required. The phone numbers are
        // optional, but when one is filled in it needs at least 6 characters, so "12345" fails and
        // "123456" passes.
        if (findViewById<XEditText>(R.id.employeeIDXEt).textTrimmed.isEmpty() ||
            findViewById<XEditText>(R.id.nameXEt).textTrimmed.isEmpty() ||
            findViewById<TextView>(R.id.genderTv).text.length == 0
        ) {
            findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
            return
        }else{
            if (findViewById<XEditText>(R.id.hpXEt).textTrimmed.isNotEmpty() &&
                findViewById<XEditText>(R.id.hpXEt).textTrimmed.length < 6
            ) {
                findViewById<EditText>(R.id.hpXEt).error = getString(R.string.phone_number_must_have)
                findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
                return
            }
            if (findViewById<XEditText>(R.id.telephoneXEt).textTrimmed.isNotEmpty() &&
                findViewById<XEditText>(R.id.telephoneXEt).textTrimmed.length < 6
            ) {
                findViewById<EditText>(R.id.telephoneXEt).error = getString(R.string.phone_number_must_have)
                findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
                return
            }
        }

        // Branch, division, department and position labels must be filled. The role label is
        // required only while the sub-admin switch is on.
        if (findViewById<TextView>(R.id.branchTv).text.length == 0 ||
            findViewById<TextView>(R.id.divisionTv).text.length == 0 ||
            findViewById<TextView>(R.id.departmentTv).text.length == 0 ||
            findViewById<TextView>(R.id.positionTv).text.length == 0 ||
            (findViewById<TextView>(R.id.subAdminRoleTv).text.length == 0
                    && findViewById<SwitchCompat>(R.id.isSubadminSc).isChecked)
        ) {
            findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
            return
        }else{
            if (!findViewById<RadioButton>(R.id.isAllowMultiClockRb).isChecked){
                findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()

                // When the allow-list or deny-list radio is selected, its summary label must be
                // non-empty, which means setBranchesText was given at least one branch.
                if (findViewById<RadioButton>(R.id.isAllowClockingInBranchRb).isChecked &&
                    findViewById<TextView>(R.id.branchesAllowClockingTv).text.length == 0){
                    findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
                    return
                }
                if (findViewById<RadioButton>(R.id.isDontAllowClockingInBranchRb).isChecked &&
                    findViewById<TextView>(R.id.branchesDontAllowClockingTv).text.length == 0){
                    findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
                    return
                }
            }

        }

        // The save button is enabled only when every check above has passed without returning.
        findViewById<Button>(R.id.toolbarSaveBt).styleEnabledToolbarButton()
    }
}
