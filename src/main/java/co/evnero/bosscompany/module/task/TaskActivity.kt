/*
 * Shows a list of tasks for a date range that starts as the current calendar month, and lets the
 * user search it by text, pick new dates, filter again, open a task's details or open an add-task
 * form. onCreate works out the role permissions and fills fromDate and toDate. It then starts a
 * load through DateRangeViewModel.filterByDate, and TaskListObserver, built with this activity,
 * watches tasksLiveData. The search listener filters the shared tasks list, while the date fields
 * and dateTarget are set here before the picker dialog or a new filter request runs. The add
 * button is shown only when the permissions allow creating.
 */
package co.evnero.bosscompany.module.task

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import app.core.ui.FabScrollListener
import app.ui.model.RolePermission
import app.task.ui.TaskFormCallback
import app.task.ui.AddTaskFragment
import app.task.ui.TaskDatePickerListener
import app.task.ui.TaskListObserver
import app.task.ui.TaskRefreshListener
import app.task.adapter.TaskAdapter
import app.task.viewmodel.DateRangeViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_task.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TaskActivity : BaseActivity() {
    /**
     * Assigned in onCreate on both branches of the role lookup before canCreate is read, so it
     * must not be used before onCreate.
     */
    lateinit var rolePermission: RolePermission
    /**
     * Set only when the intent carries a "favoritesFeature" extra; Enum.valueOf throws if the
     * string names no FavoritesFeature constant.
     */
    var favoritesFeature: FavoritesFeature? = null
    val viewModel: DateRangeViewModel by viewModel()
    /**
     * Holds a yyyy-MM-dd string; the text views show the formatDateLong form, but filtering parses
     * this field, not the text view.
     */
    var fromDate = ""
    var toDate = ""
    // 1 while the from date is being picked, 0 for the to date
    var dateTarget = 1
    /**
     * Search results are built only from this list, so they reflect whatever has been stored here.
     */
    val tasks = arrayListOf<Task>()
    private val gson = Gson()
    val tag = "TaskActivity"

    /**
     * Clicking a row serializes that task to JSON and passes it to TaskDetailActivity under the
     * "TASK_DETAIL" extra.
     */
    fun createAdapter(list: List<Task>): TaskAdapter {
        return TaskAdapter(list) { task ->
            val intent = Intent(this, TaskDetailActivity::class.java)
            val taskString = Gson().toJson(task)
            intent.putExtra("TASK_DETAIL", taskString)
            startActivity(intent)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task)

        this.setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.also {
            it.title = getString(R.string.task)
            it.setDisplayHomeAsUpEnabled(true)
        }

        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            val param = intent.getStringExtra("favoritesFeature") ?: ""

            favoritesFeature = FavoritesFeature.valueOf(param)
        }

        // Any null link in the session's home data chain makes roleModule null.
        val roleModule =
            viewModel.sessionManager.getHomeData()?.roleData?.companyRoleModules?.find { it.moduleID == "" }

        roleModule?.let {
            rolePermission =
                RolePermission(it.insert == "", it.view == "", it.update == "", it.delete == "")
        } ?: run {
            rolePermission = RolePermission(true, true, true, true)
        }

        taskRv.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL))
        viewModel.tasksLiveData.observe(this, TaskListObserver(this))
        val dateStringFormat = "yyyy-MM-dd"
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat(dateStringFormat, Locale.US)

        // Day is set to the month's first day, then to its last day on the same calendar; for a
        // 30-day month, fromDate ends in -01 and toDate ends in -30.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        fromDate = dateFormat.format(calendar.time)
        fromDateTv.text = formatDateLong(fromDate)

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        toDate = dateFormat.format(calendar.time)
        toDateTv.text = formatDateLong(toDate)

        // The loading overlay is made visible before the request is sent.
        loadingRl.makeVisible()
        viewModel.filterByDate(fromDate, toDate)

        taskSrl.setOnRefreshListener(TaskRefreshListener(this))

        fromDateTv.setOnClickListener(clickListener)
        toDateTv.setOnClickListener(clickListener)
        filterTv.setOnClickListener(clickListener)
        addFab.setOnClickListener(clickListener)

        // The FAB and its scroll listener are attached only when creating is allowed.
        if (rolePermission.canCreate) {
            addFab.show()
            taskRv.addOnScrollListener(FabScrollListener(addFab))
        } else {
            addFab.hide()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        // Assumes the menu is non-null and that menu_search contains itemSearch with a SearchView
        // action view.
        val searchView = menu!!.findItem(R.id.itemSearch).actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Works on a copy, so removing non-matches never shrinks the tasks list itself.
                val filteredTasks = ArrayList(tasks)

                // An empty query shows every task and re-enables pull-to-refresh; a non-empty
                // query disables refresh while filtering.
                if (query.isNullOrEmpty()) {
                    taskSrl.isEnabled = true
                } else {
                    taskSrl.isEnabled = false
                    // A task is kept if the query appears, ignoring case, in its title, employee
                    // name or remarks; for example, "ANN" matches the employee name "Joanna".
                    // Title and employee name must be non-null here, but null remarks simply don't
                    // match.
                    tasks.forEach { task ->
                        if (
                            task.assessmentTitle!!.lowercase(Locale.ROOT)
                                .contains(query.lowercase(Locale.ROOT)) ||
                            task.employeeName!!.lowercase(Locale.ROOT)
                                .contains(query.lowercase(Locale.ROOT)) ||
                            task.remarks?.lowercase(Locale.ROOT)
                                ?.contains(query.lowercase(Locale.ROOT)) == true
                        ) {
                            // do nothing
                        } else {
                            // remove() drops the first element equal to this task.
                            filteredTasks.remove(task)
                        }
                    }
                }

                taskRv.adapter = createAdapter(filteredTasks)
                // Shows the empty-state view when the filtered list has no items, and hides it
                // otherwise.
                if (createAdapter(filteredTasks).itemCount == 0) {
                    emptyImageCl.makeVisible()
                } else {
                    emptyImageCl.setGone()
                }
                // Returning false leaves the SearchView's default handling in place.
                return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.fromDateTv -> {
                dateTarget = 1

                showDatePicker(fromDateTv)
            }
            R.id.toDateTv -> {
                dateTarget = 0

                showDatePicker(toDateTv)
            }
            R.id.filterTv -> {
                // Only checks that both labels have text; the values that are compared are the
                // fromDate and toDate strings.
                val fDateText = fromDateTv.text
                val tDateText = toDateTv.text

                if (fDateText.isNullOrEmpty() || tDateText.isNullOrEmpty()) {
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.request_error))
                        .setMessage(getText(R.string.dates_required))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.close), null)
                        .show()
                } else {
                    val dateStringFormat = "yyyy-MM-dd"
                    val dateFormat = SimpleDateFormat(dateStringFormat, Locale.US)
                    val fDate = dateFormat.parse(fromDate)!!
                    val tDate = dateFormat.parse(toDate)!!
                    // diff is in milliseconds. A to date before the from date gives a negative
                    // value and an error dialog, while the same day gives 0 and is allowed.
                    val diff = tDate.time - fDate.time
                    // Divides by 86,400,000 ms per day, so a one-day gap gives 1.
                    val result = diff / (1000 * 60 * 60 * 24)

                    if (diff < 0) {
                        AlertDialog.Builder(this)
                            .setTitle(getString(R.string.request_error))
                            .setMessage(getText(R.string.diff_date_invalid))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.close), null)
                            .show()
                    } else {
                        com.orhanobut.logger.Logger.d("$tag start filter")
                        loadingRl.makeVisible()
                        viewModel.filterByDate(fromDate, toDate)
                    }
                }
            }
            R.id.addFab -> {
                com.orhanobut.logger.Logger.d("$tag open form add task")
                // The form is shown with no fragment tag.
                AddTaskFragment(TaskFormCallback()).show(supportFragmentManager, null)
            }
        }
    }

    /**
     * The picker always opens on today's date, not on the field's current value; the listener
     * receives the calendar and the label to update.
     */
    private fun showDatePicker(textView: TextView) {
        val calendar = Calendar.getInstance()
        val listener = TaskDatePickerListener(this, calendar, textView)
        // theme 3 is the holo light dialog theme
        DatePickerDialog(
            this,
            3,
            listener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Treats the toolbar's up arrow as a back press and reports the event as handled.
        onBackPressed()

        return true
    }

}
