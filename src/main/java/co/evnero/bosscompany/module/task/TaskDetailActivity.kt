/*
 * Shows one task passed in through the launching intent as JSON: onCreate decodes it into fields,
 * fills the text views, colours the status badge from the closed flag and rounded progress, and
 * sets the add button from role permissions. The view model supplies home data for permissions and
 * LiveData streams that observer objects watch, each built with this activity. The menu item
 * copies the cached fields into a Bundle for TaskDetailDialog. task is lateinit and set only when
 * the intent has extras, so anything that reads it needs that to have happened first.
 */
package co.evnero.bosscompany.module.task

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.network.api.contextColor
import app.network.api.convertDateTimeFormat
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import app.task.ui.AddCardClickListener
import app.task.ui.CloseTaskObserver
import app.task.ui.TaskDetailActionHandler
import app.task.ui.TaskDetailDialog
import app.task.ui.TaskDetailsObserver2
import app.task.ui.TaskFinishObserver
import app.task.ui.TaskRefreshListener2
import app.task.viewmodel.AssessmentDeleteViewModel
import app.core.ui.FabScrollListener
import app.ui.model.RolePermission

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.TaskAdditionalEmployee
import co.evnero.bosscompany.data.response.TaskDetails
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_task_detail.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlin.math.roundToInt

class TaskDetailActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin; onCreate reads homeData from it first and then registers
     * observers on its LiveData.
     */
    val viewModel: AssessmentDeleteViewModel by viewModel()
    /**
     * Decoded from the "TASK_DETAIL" extra in onCreate and read again by onOptionsItemSelected
     * when building the dialog arguments.
     */
    lateinit var task: Task
    /**
     * Kept as one instance for the activity's life; onCreate clears and refills it, and the dialog
     * bundle serialises it back to JSON.
     */
    val additionalEmployees = arrayListOf<TaskAdditionalEmployee>()
    var details: List<TaskDetails> = listOf()
    /**
     * Read-only aliases; taskDetails and assessment both return the same task object, and isClosed
     * mirrors the private closed flag.
     */
    val taskDetailsList get() = details
    val taskDetails get() = task
    val assessment get() = task
    val isClosed get() = closed
    /**
     * These display strings are set in onCreate and reused unchanged as the dialog's arguments, so
     * the dialog shows the same values as the screen.
     */
    lateinit var titleTask: String
    lateinit var remarkTask: String
    lateinit var employeeNameTask: String
    lateinit var employeeNo: String
    lateinit var startDateTask: String
    lateinit var finishDateTask: String
    /**
     * True only when task.isClosed equals the literal compared in onCreate; it picks the badge
     * colours, the add button's visibility and the dialog's "isClosed" flag.
     */
    private var closed: Boolean = false

    lateinit var rolePermission: RolePermission

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_detail)

        val home = viewModel.homeData
        // Looks up one module by a fixed ID; when it is found, each permission is true only if
        // that field equals the compared literal.
        home?.roleData?.companyRoleModules?.find { it.moduleID == "" }?.let {
            rolePermission = RolePermission(
                insert = it.insert == "",
                view = it.view == "",
                update = it.update == "",
                delete = it.delete == ""
            )
        } ?: run {
            // Reached when homeData, roleData or the matching module is missing, and then every
            // action is allowed.
            rolePermission = RolePermission(
                insert = true,
                view = true,
                update = true,
                delete = true
            )
        }

        setSupportActionBar(toolbarTb)
        supportActionBar?.run {
            title = getString(R.string.task_detail)
            setDisplayHomeAsUpEnabled(true)
        }

        // With no extras, task stays uninitialised and every view below keeps its layout defaults.
        intent.extras?.let { bundle ->
            task =
                Gson().fromJson(
                    bundle.getString("TASK_DETAIL"),
                    Task::class.java
                )
            titleTask = task.assessmentTitle ?: ""
            // Both null and blank remarks become "-", so the screen and the dialog never show an
            // empty remark.
            remarkTask = if (task.remarks.isNullOrEmpty())
                "-"
            else
                task.remarks ?: ""
            employeeNameTask = task.employeeName ?: ""
            employeeNo = task.employeeNo ?: ""
            startDateTask = task.assessmentDate ?: ""
            finishDateTask = task.targetDate ?: ""

            // clear() before addAll keeps a second pass through this block from duplicating
            // entries; a null list leaves it empty.
            additionalEmployees.run {
                clear()
                addAll(task.additionalEmployees ?: emptyList())
            }

            // The progress is rounded to a whole number, so 49.6 shows as "50%" and a null
            // progress shows as "0%".
            progressValueTv.text = StringBuilder().apply {
                append(task.progress?.toDouble()?.roundToInt() ?: 0)
                append("%")
            }.toString()

            titleTv.text = titleTask
            remarkTv.text = remarkTask
            a_nameTv.text = employeeNameTask
            startDateTv.text = startDateTask.formatDateLong()
            finishDateTv.text = finishDateTask.formatDateLong()

            showAdditionalEmployees(additionalEmployees)

            // Closed status takes priority: the label becomes the closed string and progress no
            // longer affects the colours.
            closed = task.isClosed == ""
            statusTv.text = when (closed) {
                true -> getString(R.string.closed)
                false -> task.statusName
            }

            when (closed) {
                true -> {
                    statusTv.run {
                        setTextColor(contextColor(context, R.color.colorRed))
                        backgroundTintList = ColorStateList.valueOf(contextColor(context, R.color.colorRedLight))
                    }
                    progressValueTv.setTextColor(contextColor(this, R.color.colorRed))
                    closedLl.makeVisible()
                    closedByTv.text = task.closedBy
                    closedAtTv.text = task.closedOn?.convertDateTimeFormat()
                    closedRemarkTv.text = task.closeRemarks
                }
                else -> {
                    // Uses the same rounding as the label, so 99.6 rounds to 100 and gets the
                    // green style, while 0.4 rounds to 0 and gets gray.
                    when ((task.progress?.toDouble()?.roundToInt()) ?: 0) {
                        0 -> {
                            statusTv.run {
                                setTextColor(contextColor(context, R.color.colorGray))
                                backgroundTintList = ColorStateList.valueOf(contextColor(context, R.color.colorLightGray))
                            }
                            progressValueTv.setTextColor(contextColor(this, R.color.colorGray))
                        }
                        100 -> {
                            statusTv.run {
                                setTextColor(contextColor(context, R.color.colorGreen))
                                backgroundTintList = ColorStateList.valueOf(contextColor(this@TaskDetailActivity, R.color.colorBackgroundGreen))
                            }
                            progressValueTv.setTextColor(contextColor(this, R.color.colorGreen))
                        }
                        else -> {
                            statusTv.run {
                                setTextColor(contextColor(context, R.color.colorPrimary))
                                backgroundTintList = ColorStateList.valueOf(contextColor(this@TaskDetailActivity, R.color.colorPrimaryLight2))
                            }
                            progressValueTv.setTextColor(contextColor(this, R.color.colorPrimary))
                        }
                    }
                }
            }
        }

        //Setup SwipeRefreshLayout
        taskSrl.setOnRefreshListener(TaskRefreshListener2(this))

        //Setup FloatingActionButton
        addFab.setOnClickListener(AddCardClickListener(this))

        //Check insert permission
        when (rolePermission.insert){
            // The add button appears only with insert permission on an open task; the scroll
            // listener is attached only in that case.
            true -> {
                when(closed){
                    true -> addFab.hide()
                    else -> {
                        addFab.show()
                        //Setup RecyclerView Scroll
                        taskRv.addOnScrollListener(FabScrollListener(addFab))
                    }
                }
            }
            else -> addFab.hide()
        }

        // The details observer is registered before the request is fired, so the response has an
        // observer when it arrives.
        viewModel.detailsLiveData.value.observe(this, TaskDetailsObserver2(this))
        loadingRl.makeVisible()
        // Shows the loading overlay and passes the assessment number, or an empty string when it
        // is null, to viewModel.deleteAssessment.
        viewModel.deleteAssessment(task.assessmentNo ?: "")
        viewModel.finishLiveData.value.observe(this, TaskFinishObserver(this))
        viewModel.closeLiveData.value.observe(this, CloseTaskObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_info, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.itemDetail -> {
                with(Bundle()){
                    // Splits createdOn by fixed positions: the first ten characters become the
                    // date and characters 11 to 15 become the time, so the string must be at least
                    // 16 characters long.
                    val dateTime = task.createdOn.orEmpty().let {
                        arrayOf(it.substring(0,10), it.substring(11,16))
                    }
                    putString("TITLE", titleTask)
                    putString("REMARK", remarkTask)
                    putString("NAME", employeeNameTask)
                    putString("START_DATE", startDateTask)
                    putString("FINISH_DATE", finishDateTask)
                    putString("CREATED", StringBuilder().apply {
                        append(getString(R.string.created_by))
                        append(" ")
                        append(task.createdBy)
                        append(" ")
                        append(getString(R.string.on))
                        append(" ")
                        append(dateTime[0].formatDateLong())
                        append(" ")
                        append(dateTime[1])
                    }.toString())
                    // Sends the detail count as a string, with "0" for both a null list and an
                    // empty list.
                    putString("TASK_DETAIL", if (task.details.isNullOrEmpty()) "0" else task.details?.size.toString())
                    putBoolean("isClosed", closed)

                    // The key is added only when there are extra employees, so the dialog gets no
                    // "additionalEmployee" entry otherwise.
                    if (additionalEmployees.isNotEmpty()){
                        putString("additionalEmployee", Gson().toJson(additionalEmployees))
                    }

                    putBoolean("canEdit", rolePermission.update)
                    putBoolean("canDelete", rolePermission.delete)

                    // The action handler holds this activity, so the dialog's actions can reach
                    // the screen's state.
                    val modal = TaskDetailDialog(TaskDetailActionHandler(this@TaskDetailActivity))
                    modal.arguments = this
                    modal.show(supportFragmentManager, null)
                }
            }
        }
        // The superclass result is returned for every item, including the one handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * One name is shown directly, two are joined with a comma, and three or more are shown as a
     * count, for example "3" followed by the employees_selected text.
     */
    fun showAdditionalEmployees(list: List<TaskAdditionalEmployee>) {
        additionalEmployeeTv.text = ""
        if (list.isNotEmpty()){
            additionalEmployeeTv.makeVisible()
            additionalEmployeeTv.text = when(list.size){
                1 -> list[0].employeeName
                2 -> "${list[0].employeeName}, ${additionalEmployees[1].employeeName}"
                else -> "${list.size} ${getString(R.string.employees_selected)}"
            }
        } else {
            additionalEmployeeTv.setGone()
        }
    }

    /**
     * Walks the fragment tree depth first and dismisses every DialogFragment at any nesting level,
     * using dismissAllowingStateLoss so it does not throw after the state has been saved.
     */
    fun reloadTaskDetails(fragmentManager: FragmentManager) {
        fragmentManager.fragments.let { fragments ->
            if (fragments.isNotEmpty()) {
                fragments.forEach { fragment ->
                    if (fragment is DialogFragment) {
                        fragment.dismissAllowingStateLoss()
                    }
                    reloadTaskDetails(fragment.childFragmentManager)
                }
            }
        }
    }

    val tag = "TaskDetailActivity"

    private val gson = Gson()
}
