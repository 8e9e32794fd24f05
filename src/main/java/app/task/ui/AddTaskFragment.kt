/*
 * A bottom-sheet form for creating or editing a task, with a title, remark, one main employee,
 * optional additional employees and start and finish dates. When the fragment has arguments, it
 * switches to edit mode and fills every field from the bundle, including a JSON list of additional
 * employees; without arguments it starts blank. Clicks open date pickers or employee dialogs, and
 * their listener classes write back into this fragment's public fields. TaskFormTextWatcher checks
 * the form again on each text change to enable saveTv. Saving shows the progress bar and calls
 * updateTask or createTask on the view model's repository.
 */
package app.task.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import app.task.viewmodel.AssessmentViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.TaskAdditionalEmployee
import com.google.gson.Gson
import kotlinx.android.synthetic.main.layout_add_task.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.TaskSubmitObserver

/**
 * The form state lives in public fields because the separate listener and watcher classes read and
 * change it directly.
 */
@SuppressLint("SetTextI18n")
class AddTaskFragment(@JvmField val submitListener: TaskSubmitListener): com.google.android.material.bottomsheet.BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Callback carrying the finished form values, with the additional employees as a list.
     */
    interface TaskSubmitListener {
        fun onSubmit(
            title: String,
            remark: String,
            name: String,
            employeeNo: String,
            startDate: String,
            finishDate: String,
            additionalEmployeeList: List<TaskAdditionalEmployee>
        )
    }

    /**
     * Injected through Koin and scoped to this fragment; its repository does the create, update
     * and clear calls.
     */
    val viewModel: AssessmentViewModel by viewModel()

    /**
     * Set only in edit mode, from the TASK_DETAIL JSON; reading it before then throws.
     */
    lateinit var task: Task
    var isEdit = false
    /**
     * The date picker writes these as yyyy-MM-dd for the server, while the text views show
     * formatDateLong's form; employeeNo is the main assignee.
     */
    @JvmField var employeeNo = ""
    @JvmField var startDate = ""
    @JvmField var finishDate = ""
    var assessmentNo = ""

    /**
     * Parallel lists of the additional employees, where employeeNames[i] belongs to
     * employeeNos[i]; EmployeeMultiChoiceListener edits them directly.
     */
    @JvmField val employeeNos: MutableList<String> = mutableListOf()
    @JvmField val employeeNames: MutableList<String> = mutableListOf()

    /**
     * Employees offered by both pickers, in dialog order, so a dialog's which index selects
     * employees[which].
     */
    val employees: MutableList<Employee> = mutableListOf()
    /**
     * Filled only from the edit bundle, then copied into the two parallel lists.
     */
    val additionalEmployees: MutableList<TaskAdditionalEmployee> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.layout_add_task, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both submit streams use the same observer class, told apart by the 0 and 1 passed in.
        viewModel.assessmentList.observe(this, AssessmentListObserver(this))
        viewModel.submitStatus.observe(this, TaskSubmitObserver<Any>(0, this))
        viewModel.submitEditStatus.observe(this, TaskSubmitObserver<Any>(1, this))
        // Each change in these four views runs the save-button check again; remarkXet is left out,
        // so the remark is optional.
        listOf<TextView>(
            titleXet,
            employeeTv,
            startDateTv,
            finishDateTv
        ).map { it.addTextChangedListener(
            TaskFormTextWatcher(this)
        ) }
        // All are dispatched by view id in onClick.
        listOf<View>(
            employeeTv,
            additionalEmployeeTv,
            startDateTv,
            finishDateTv,
            saveTv
        ).map { it.setOnClickListener(this) }
    
        // Arguments present means edit mode; without them every field stays empty.
        arguments?.let { bundle ->
            isEdit = true
            task = Gson().fromJson(bundle.getString("TASK_DETAIL"), Task::class.java)
    
            assessmentNo = task.assessmentNo.orEmpty()
            employeeNo = bundle.getString("EMPLOYEE_NO").orEmpty()
            titleXet.setTextEx(bundle.getString("TITLE"))
            remarkXet.setTextEx(bundle.getString("REMARK"))
            // Going through the setters gives each field its filled style, and the text change
            // runs the save check.
            setEmployee(employeeNo, bundle.getString("NAME").orEmpty())
            setStartDate(bundle.getString("START_DATE").orEmpty())
            setFinishDate(bundle.getString("FINISH_DATE").orEmpty())
    
            additionalEmployees.clear()
            val additionalEmployeeStr = bundle.getString("additionalEmployee")
            if (!additionalEmployeeStr.isNullOrBlank()) {
                // The TypeToken subclass keeps the element type that erasure would drop, so Gson
                // builds TaskAdditionalEmployee objects rather than maps.
                val listType = AdditionalEmployeeListType().type
                val additionals: List<TaskAdditionalEmployee> = Gson().fromJson(
                    additionalEmployeeStr,
                    listType
                )
    
                additionalEmployees.addAll(additionals)
            }
    
            // Null numbers or names become empty strings, so both lists keep the same length.
            employeeNos.addAll(additionalEmployees.map { it.employeeNo.orEmpty() })
            employeeNames.addAll(additionalEmployees.map { it.employeeName.orEmpty() })
    
            updateAdditionalEmployees(employeeNos, employeeNames)
        }

        // Inside this file, only setProgressVisible hides the bar again.
        taskLoadingPb.makeVisible()
        viewModel.taskRepository.clearTasks()
    }

    /**
     * Restyles and labels the additional-employee field. An empty list changes nothing here,
     * because AdditionalEmployeeConfirmListener handles the empty look. One selection shows that
     * name; three numbers give the label 3 followed by the employees_selected string.
     */
    fun updateAdditionalEmployees(employeeNos: List<String>, employeeNames: List<String>) {
        if (employeeNos.isNotEmpty()) {
            additionalEmployeeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_white, 0, 0, 0)
            additionalEmployeeTv.background = requireContext().getDrawable(R.drawable.background_primary)

            additionalEmployeeTv.text =
                when (val size = employeeNos.size) {
                    1 -> employeeNames[0]
                    2 -> "$size ${requireActivity().getString(R.string.employee_selected)}"
                    else -> "$size ${requireActivity().getString(R.string.employees_selected)}"
                }
        }
    }

    /**
     * Marks the main employee as chosen, styled the same way as the date fields.
     */
    fun setEmployee(employeeNo: String, employeeName: String) {
        this.employeeNo = employeeNo
        employeeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_white, 0, 0, 0)
        employeeTv.background = requireContext().getDrawable(R.drawable.background_primary)

        employeeTv.text = employeeName
    }

    /**
     * Stores the raw value before changing the text, because setting the text fires
     * TaskFormTextWatcher, which compares startDate and finishDate and so needs them current.
     */
    fun setFinishDate(finishDate: String) {
        this.finishDate = finishDate
        finishDateTv.background = requireContext().getDrawable(R.drawable.background_primary)
        finishDateTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_busy_white, 0, 0, 0)

        finishDateTv.text = formatDateLong(finishDate)
    }

    fun setStartDate(startDate: String) {
        this.startDate = startDate
        startDateTv.background = requireContext().getDrawable(R.drawable.background_primary)
        startDateTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_event_white, 0, 0, 0)

        startDateTv.text = formatDateLong(startDate)
    }

    /**
     * Opens a picker on today's date and hands the chosen day on as yyyy-MM-dd.
     */
    fun showDatePicker(isStart: Boolean) {
        val dateSet = Calendar.getInstance()

        val datePickerDialog = DatePickerDialog(
            requireContext(), android.app.AlertDialog.THEME_HOLO_LIGHT,
            { _, year, month, day ->
                dateSet.set(Calendar.YEAR, year)
                // DatePickerDialog months are zero-based like Calendar.MONTH, so the value goes in
                // unchanged.
                dateSet.set(Calendar.MONTH, month)
                dateSet.set(Calendar.DAY_OF_MONTH, day)

                // Locale.US keeps ASCII digits whatever the device locale, and the fixed-width
                // pattern lets the watcher compare dates as plain strings.
                val serverDf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                if (isStart) {
                    setStartDate(serverDf.format(dateSet.time))
                } else {
                    setFinishDate(serverDf.format(dateSet.time))
                }
            },
            dateSet.get(Calendar.YEAR), dateSet.get(Calendar.MONTH), dateSet.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.startDateTv -> showDatePicker(true)
            R.id.finishDateTv -> showDatePicker(false)
            R.id.employeeTv -> {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(R.string.select_employee)
                // Names are in employees order, so the tapped index maps back to the same
                // Employee.
                val items = employees.map { it1 -> it1.employeeName }.toTypedArray<CharSequence?>()
                builder.setItems(items, EmployeeSingleChoiceListener(this))
                builder.setNegativeButton(R.string.cancel, null)
                builder.show()
            }
            R.id.additionalEmployeeTv -> {
                // One flag per employee, in dialog item order; the dialog takes these as its
                // initial check states.
                val check = BooleanArray(employees.size)
                for (i in check.indices) {
                    check[i] = false
                }

                // Pre-check the employees that are already selected
                if (employeeNos.isNotEmpty()) {
                    // For example, employees numbered 1, 2 and 3 with employeeNos holding 3 give
                    // check = false, false, true.
                    for (i in employees.indices) {
                        employeeNos.map { it1 ->
                            if (employees[i].employeeNo == it1) {
                                check[i] = true
                            }
                        }
                    }
                }

                val builder = AlertDialog.Builder(requireContext())
                // The dialog cannot be cancelled and has only a Save button; ticks reach
                // employeeNos as they happen, so Save only refreshes the label.
                builder.setCancelable(false)
                builder.setTitle(R.string.choose_employee)

                val items = employees.map { it1 -> it1.employeeName }.toTypedArray<CharSequence?>()
                builder.setMultiChoiceItems(
                    items,
                    check,
                    EmployeeMultiChoiceListener(this, check)
                )
                builder.setPositiveButton(
                    R.string.save,
                    AdditionalEmployeeConfirmListener(this, check)
                )
                builder.show()
            }
            R.id.saveTv -> {
                taskLoadingPb.makeVisible()
                // Edit sends the assessmentNo of the loaded task; both calls send the main
                // employee and the additional numbers, without their names.
                if (isEdit) {
                    viewModel.taskRepository.updateTask(
                        this.assessmentNo,
                        titleXet.textTrimmed,
                        startDate, finishDate, remarkXet.textTrimmed,
                        employeeNo, employeeNos
                    )
                } else {
                    viewModel.taskRepository.createTask(
                        titleXet.textTrimmed,
                        startDate, finishDate, remarkXet.textTrimmed,
                        employeeNo, employeeNos
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic fun setProgressVisible(fragment: AddTaskFragment, value: Boolean) {
            if (value) {
                fragment.taskLoadingPb.makeVisible()
            } else {
                fragment.taskLoadingPb.setGone()
            }
        }
    }
}
