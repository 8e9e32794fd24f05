/*
 * Lets a user create or edit a work schedule made of check-in and check-out times, an optional
 * break and one of three overtime choices, then sends it through the view model's repository.
 * onCreate reads the saved role permissions, wires the check box and radio group listeners, and in
 * edit mode fills every field from a schedule passed as JSON in the intent. Time fields are set
 * through one shared time picker, and updateSaveButton restyles the toolbar save button from the
 * permission and from which required fields are blank. On save, onClick checks each time pair with
 * secondsBetweenTimes before calling editSchedule or addSchedule.
 */
package co.evnero.bosscompany.module.schedule

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CompanyRoleModules
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.RoleDetails
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson

import app.schedule.ui.EditTextWatcher
import app.schedule.ui.ScheduleManageResponseObserver
import app.schedule.ui.ScheduleManageResultObserver
import app.schedule.ui.TextViewWatcher
import app.schedule.viewmodel.ScheduleViewModel
import app.network.api.convertTimeOnly
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.core.ui.DialogListener
import app.core.ui.ResourceDialogListener
import app.network.api.secondsBetweenTimes
import app.ui.model.RolePermission

import kotlinx.android.synthetic.main.activity_schedule_manage.*
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleManageActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set to true only when the intent carries non-blank ScheduleData. It picks the toolbar title
     * and whether save calls editSchedule or addSchedule.
     */
    var isEditMode = false
    /**
     * Assigned only in edit mode, so reading it while isEditMode is false would throw for an
     * uninitialized lateinit property. The save path reads scheduleNo from it only inside the
     * isEditMode branch.
     */
    lateinit var scheduleResponse: ScheduleResponse
    /**
     * Shared by every time field's picker, so each picker opens at the last time chosen in any
     * field. It is created in onCreate before the click listeners that open pickers are attached.
     */
    private lateinit var calendar : Calendar
    /**
     * Must be assigned before any listener can call updateSaveButton, which reads canEdit.
     * onCreate assigns it before setupListeners for that reason.
     */
    lateinit var rolePermission: RolePermission
    val viewModel: ScheduleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_manage)

        // ------ get Role ------
        val homeData: HomeData? = viewModel.scheduleRepository.getSavedHomeData()
        // Every step of the lookup is null-safe, so missing home data, role data or module list
        // all leave scheduleCrm null.
        val roleData: RoleDetails? = homeData?.roleData
        val companyRoleModules: List<CompanyRoleModules>? = roleData?.companyRoleModules
        // Takes the first module whose moduleID matches; if several match, the later ones are
        // ignored.
        val scheduleCrm = companyRoleModules?.find { it.moduleID == "" }
        rolePermission = if (scheduleCrm != null) {
            // Each of the four flags is true only when the module's matching field equals the
            // compared string.
            RolePermission(scheduleCrm.insert == "", scheduleCrm.view == "", scheduleCrm.update == "", scheduleCrm.delete == "")
        } else {
            // With no matching module, or no saved data at all, every permission is granted.
            RolePermission(true, true, true, true)
        }
        // Disables save at once for users without edit permission; updateSaveButton repeats this
        // check, so later field changes cannot re-enable it.
        if (!rolePermission.canEdit) {
            toolbarSaveBt.styleDisabledToolbarButton()
        }

        setupListeners()

        // Both observers receive this activity, so they can act on its views once the view model
        // publishes a result.
        viewModel.upcomingSchedules.observe(this, ScheduleManageResultObserver(this))
        viewModel.pastSchedules.observe(this, ScheduleManageResponseObserver(this))

        // --- Handle Intent data ---
        if (!intent?.getStringExtra("ScheduleData").isNullOrBlank()) {
            // The JSON string is read twice, once for the blank check and once here for parsing
            // with Gson into a ScheduleResponse.
            isEditMode = true
            scheduleResponse = Gson().fromJson(intent.getStringExtra("ScheduleData"), ScheduleResponse::class.java)

            // Registering again replaces the earlier check box and radio group listeners, so they
            // are still in place before the fields below are set and can update visibility and the
            // save button.
            setupListeners()

            scheduleNameXEt.setTextEx(scheduleResponse.scheduleName)
            checkInTv.text = scheduleResponse.checkIn?.convertTimeOnly()
            checkOutTv.text = scheduleResponse.checkOut?.convertTimeOnly()

            // Setting isChecked here fires the break listener when the value changes, which shows
            // or hides breakTimeLl.
            hasBreakTimeCb.isChecked = scheduleResponse.hasBreakTime == ""
            // The break times and break minutes are filled only when hasBreakTime matches;
            // otherwise they are cleared to empty text.
            breakOutTv.text = if(scheduleResponse.hasBreakTime == "") scheduleResponse.breakOut?.convertTimeOnly() else ""
            breakInTv.text = if(scheduleResponse.hasBreakTime == "") scheduleResponse.breakIn?.convertTimeOnly() else ""
            breakTimeMinuteXEt.setTextEx(if(scheduleResponse.hasBreakTime == "") scheduleResponse.breakTimeMinute else "")

            // The overtime fields and radio choice depend on isOvertime and directlyOvertime
            // together. Each branch clears the fields of the modes not chosen, so only one
            // overtime minute field holds a value.
            if (scheduleResponse.isOvertime == "" && scheduleResponse.directlyOvertime == "") {
                overTimeInTv.text = ""
                overTimeOutTv.text = ""
                overtimeMinuteXEt.setTextEx("")
                overTimeMinute2XEt.setTextEx("")
                overTimeRg.check(R.id.noOvertimeRb)
            } else if (scheduleResponse.isOvertime == "" && scheduleResponse.directlyOvertime == "") {
                overTimeInTv.text = scheduleResponse.overtimeIn?.convertTimeOnly()
                overTimeOutTv.text = scheduleResponse.overtimeOut?.convertTimeOnly()
                overtimeMinuteXEt.setTextEx(scheduleResponse.overtimeMinute)
                overTimeMinute2XEt.setTextEx("")
                overTimeRg.check(R.id.overtimeRb)
            } else {
                overTimeInTv.text  = ""
                overTimeOutTv.text  = ""
                overtimeMinuteXEt.setTextEx("")
                overTimeMinute2XEt.setTextEx(scheduleResponse.overtimeMinute)
                overTimeRg.check(R.id.directlyOvertimeRb)
            }
        } else {
            // In add mode the form starts with no overtime, which runs the radio listener and
            // hides both overtime layouts.
            overTimeRg.check(R.id.noOvertimeRb)
        }


        // The title depends on isEditMode, so the action bar is set up only after the intent has
        // been read.
        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.apply {
            title = getString(if (isEditMode) R.string.update_schedule else R.string.add_schedule)
            setDisplayHomeAsUpEnabled(true)
        }

        calendar = Calendar.getInstance()
        toolbarSaveBt.setOnClickListener(this)
        // These watchers are attached after the intent values are written, so filling the form in
        // edit mode does not reach them. Typing or picking a time afterwards does.
        listOf(checkInTv, checkOutTv, breakOutTv, breakInTv, overTimeInTv, overTimeOutTv).forEach {
            it.setOnClickListener(this)
            it.addTextChangedListener(TextViewWatcher(this))
        }
        listOf(scheduleNameXEt, overtimeMinuteXEt, overTimeMinute2XEt, breakTimeMinuteXEt).forEach {
            it.addTextChangedListener(EditTextWatcher(this))
        }
        infoFab.setOnClickListener(this)
    }

    /**
     * The six time fields open a picker for themselves, infoFab shows a help dialog, and the save
     * button validates and submits.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.checkInTv -> showTimePicker(checkInTv)
            R.id.checkOutTv -> showTimePicker(checkOutTv)
            R.id.breakOutTv -> showTimePicker(breakOutTv)
            R.id.breakInTv -> showTimePicker(breakInTv)
            R.id.overTimeInTv -> showTimePicker(overTimeInTv)
            R.id.overTimeOutTv -> showTimePicker(overTimeOutTv)
            // The help dialog cannot be dismissed by tapping outside or pressing back; only its
            // close button ends it, and that listener's onConfirm does nothing.
            R.id.infoFab -> AlertDialog.Builder(this@ScheduleManageActivity).apply {
                setTitle(getString(R.string.information))
                setMessage(getString(R.string.support_2_shift_info))
                setCancelable(false)
                setPositiveButton(getString(R.string.close), ResourceDialogListener(this@ScheduleManageActivity, R.string.information, R.string.support_2_shift_info, object : DialogListener {
                    override fun onConfirm() {}
                }))
            }.create().show()
            R.id.toolbarSaveBt -> {
                // Save stops when secondsBetweenTimes returns zero or less for check-in to
                // check-out, and an error dialog is shown instead.
                if (checkInTv.text.toString().secondsBetweenTimes(checkOutTv.text.toString()) <= 0) {
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(R.string.check_out_must_not_be_equal)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                    return
                }
                // The break pair is checked only when the break box is ticked, so hidden break
                // times never block save.
                if (hasBreakTimeCb.isChecked && breakOutTv.text.toString().secondsBetweenTimes(breakInTv.text.toString()) <= 0) {
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(R.string.break_in_must_not_be_equal)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                    return
                }
                // Only the overtime-in mode has a time pair to check; direct overtime has just a
                // minute count and skips this check.
                if(overTimeRg.checkedRadioButtonId == R.id.overtimeRb && overTimeInTv.text.toString().secondsBetweenTimes(overTimeOutTv.text.toString()) <= 0) {
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(R.string.overtime_out_must_not_be_equal)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                    return
                }
                // The loading overlay is shown before the repository call. This method does not
                // hide it again.
                if (isEditMode) {
                    loadingRl.makeVisible()
                    // The flags are sent as "1" or "0", and fields for a turned-off break or an
                    // unselected overtime mode are sent as null. For example, direct overtime with
                    // no break sends isOvertime "0", directlyOvertime "1", null break and overtime
                    // times, and the second minute field as overtimeMinute.
                    viewModel.scheduleRepository.editSchedule(
                            scheduleNo = scheduleResponse.scheduleNo,
                            scheduleName = scheduleNameXEt.textTrimmed,
                            checkIn = checkInTv.text.toString(),
                            checkOut = checkOutTv.text.toString(),
                            hasBreakTime = if(hasBreakTimeCb.isChecked) "1" else "0",
                            breakTimeMinute = if(hasBreakTimeCb.isChecked) breakTimeMinuteXEt.textTrimmed else null,
                            breakOut = if(hasBreakTimeCb.isChecked) breakOutTv.text.toString() else null,
                            breakIn = if(hasBreakTimeCb.isChecked) breakInTv.text.toString() else null,
                            isOvertime = if(overTimeRg.checkedRadioButtonId == R.id.overtimeRb) "1" else "0",
                            directlyOvertime = if(overTimeRg.checkedRadioButtonId == R.id.directlyOvertimeRb) "1" else "0",
                            overtimeIn = if(overTimeRg.checkedRadioButtonId == R.id.overtimeRb) overTimeInTv.text.toString() else null,
                            overtimeOut = if(overTimeRg.checkedRadioButtonId == R.id.overtimeRb) overTimeOutTv.text.toString() else null,
                            overtimeMinute = when (overTimeRg.checkedRadioButtonId) {
                                // The overtime minutes come from the field of whichever mode is
                                // selected; with no overtime selected, null is sent.
                                R.id.overtimeRb -> overtimeMinuteXEt.textTrimmed
                                R.id.directlyOvertimeRb -> overTimeMinute2XEt.textTrimmed
                                else -> null
                            }
                    )
                } else {
                    loadingRl.makeVisible()
                    // Same payload as the edit call except there is no scheduleNo, because no
                    // schedule exists yet.
                    viewModel.scheduleRepository.addSchedule(
                            scheduleName = scheduleNameXEt.textTrimmed,
                            checkIn = checkInTv.text.toString(),
                            checkOut = checkOutTv.text.toString(),
                            hasBreakTime = if(hasBreakTimeCb.isChecked) "1" else "0",
                            breakTimeMinute = if(hasBreakTimeCb.isChecked) breakTimeMinuteXEt.textTrimmed else null,
                            breakOut = if(hasBreakTimeCb.isChecked) breakOutTv.text.toString() else null,
                            breakIn = if(hasBreakTimeCb.isChecked) breakInTv.text.toString() else null,
                            isOvertime = if(overTimeRg.checkedRadioButtonId == R.id.overtimeRb) "1" else "0",
                            directlyOvertime = if(overTimeRg.checkedRadioButtonId == R.id.directlyOvertimeRb) "1" else "0",
                            overtimeIn = if(overTimeRg.checkedRadioButtonId == R.id.overtimeRb) overTimeInTv.text.toString() else null,
                            overtimeOut = if(overTimeRg.checkedRadioButtonId == R.id.overtimeRb) overTimeOutTv.text.toString() else null,
                            overtimeMinute = when (overTimeRg.checkedRadioButtonId) {
                                R.id.overtimeRb -> overtimeMinuteXEt.textTrimmed
                                R.id.directlyOvertimeRb -> overTimeMinute2XEt.textTrimmed
                                else -> null
                            }
                    )
                }
            }
        }
    }

    /**
     * Only the check box and radio group get listeners here; the click and text listeners are
     * added in onCreate.
     */
    fun setupListeners() {
        hasBreakTimeCb.setOnCheckedChangeListener { _, isChecked ->
            updateSaveButton()
            // The save button is updated before the visibility change. It depends only on
            // isChecked and the field texts, not on whether the layout is shown.
            if (isChecked) breakTimeLl.makeVisible() else breakTimeLl.setGone()
        }
        // Exactly one overtime layout is visible at a time, or neither for no overtime. The save
        // button is then re-evaluated because the required fields change with the mode.
        overTimeRg.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.overtimeRb -> {
                    overtimeLl.makeVisible()
                    directlyOvertimeLl.setGone()
                }
                R.id.directlyOvertimeRb -> {
                    directlyOvertimeLl.makeVisible()
                    overtimeLl.setGone()
                }
                R.id.noOvertimeRb -> {
                    overtimeLl.setGone()
                    directlyOvertimeLl.setGone()
                }
            }
            updateSaveButton()
        }
    }

    /**
     * A field hidden by the current break or overtime choice is never required. For example, with
     * the break off and no overtime, only the name, check-in and check-out need text.
     */
    fun updateSaveButton() {
        if (!rolePermission.canEdit) {
            toolbarSaveBt.styleDisabledToolbarButton()
            return
        }
        // Once filled turns false, the short-circuit && skips the remaining checks.
        var filled = true
        filled = filled && !scheduleNameXEt.textTrimmed.isBlank()
        filled = filled && !checkInTv.text.isBlank()
        filled = filled && !checkOutTv.text.isBlank()
        if (hasBreakTimeCb.isChecked) {
            filled = filled && !breakOutTv.text.isBlank()
            filled = filled && !breakInTv.text.isBlank()
            filled = filled && !breakTimeMinuteXEt.textTrimmed.isBlank()
        }
        if (overTimeRg.checkedRadioButtonId == R.id.overtimeRb) {
            filled = filled && !overTimeInTv.text.isBlank()
            filled = filled && !overTimeOutTv.text.isBlank()
            filled = filled && !overtimeMinuteXEt.textTrimmed.isBlank()
        }
        if (overTimeRg.checkedRadioButtonId == R.id.directlyOvertimeRb) {
            filled = filled && !overTimeMinute2XEt.textTrimmed.isBlank()
        }
        if (filled) {
            toolbarSaveBt.styleEnabledToolbarButton()
        } else {
            toolbarSaveBt.styleDisabledToolbarButton()
        }
    }

    fun showTimePicker(timeEditText: TextView) {
        // The picker opens in 24-hour mode at the shared calendar's current hour and minute, which
        // start at the moment the activity was created.
        val timePickerDialog = TimePickerDialog(
                this,
                android.app.AlertDialog.THEME_HOLO_LIGHT,
                { view, hourOfDay, minute ->
                    calendar.apply {
                        set(Calendar.HOUR_OF_DAY, hourOfDay)
                        set(Calendar.MINUTE, minute)
                    }
                    val sdf = SimpleDateFormat("", Locale.ROOT)
                    // Writing the text triggers that field's TextViewWatcher.
                    timeEditText.text = sdf.format(calendar.time)
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        )
        timePickerDialog.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        timePickerDialog.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The Up arrow first runs the same back handling as the system back button, then the default
     * Up navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        super.onBackPressed()
        return super.onSupportNavigateUp()
    }

}
