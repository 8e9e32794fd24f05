/*
 * Lets the user pick and toggle filter entries of one kind, which is a branch, division,
 * department, position or employee, carrying earlier selections in through intent extras. onCreate
 * reads the stored employee JSON and token from shared preferences, then uses the "status" extra
 * to choose which view-model LiveData to observe and which repository load to start, showing the
 * loading overlay. Search in the options menu filters the in-memory lists branches, divisions and
 * the rest by name and swaps a freshly built adapter onto moduleRv. Every adapter shares the same
 * selectedNos list, and its click callback calls toggleSelection, which keeps selectedNos and
 * selectedNames aligned by index. The save button hands control to FilterSubmitClickListener.
 */
package co.evnero.bosscompany.module.history.filter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import app.module.history.filter.BranchObserver
import app.module.history.filter.ClockingFilterObserver
import app.module.history.filter.DepartmentObserver
import app.module.history.filter.DivisionObserver
import app.module.history.filter.EmployeeObserver
import app.module.history.filter.FilterSubmitClickListener
import clocking.filter.adapter.BranchAdapter
import clocking.filter.adapter.DepartmentAdapter
import clocking.filter.adapter.DivisionAdapter
import clocking.filter.adapter.EmployeeAdapter
import clocking.filter.adapter.PositionAdapter
import app.landanix.viewmodel.LandaNixViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_clocking_filter_component.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class ClockingFilterComponentActivity : BaseActivity() {
    /**
     * Holds the token preference, which is passed to every repository load. The !! in onCreate
     * throws if the preference is absent.
     */
    lateinit var apiKey: String
    lateinit var userName: String
    /**
     * Holds the "status" extra as a code string, not an index. It picks both the data loaded in
     * onCreate and the list the search filters.
     */
    lateinit var position: String
    lateinit var employee: Employee
    lateinit var branchRvAdapter: BranchAdapter
    lateinit var departmentRvAdapter: DepartmentAdapter
    lateinit var divisionRvAdapter: DivisionAdapter
    lateinit var positionRvAdapter: PositionAdapter
    lateinit var employeeRvAdapter: EmployeeAdapter

    val viewModel: LandaNixViewModel by viewModel()
    val gson: Gson = Gson()
    /**
     * These are parallel lists: the same index in selectedNos and selectedNames describes one
     * item. selectedNos is handed to each adapter as the same object, so toggles made here are
     * visible to whichever adapter is showing.
     */
    var selectedNos: ArrayList<String> = arrayListOf()
    var selectedNames: ArrayList<String> = arrayListOf()

    /**
     * These start empty, so a search run before anything is assigned here yields an empty adapter.
     */
    var branches: List<Branch> = arrayListOf()
    var divisions: List<Division> = arrayListOf()
    var departments: List<Department> = arrayListOf()
    var positions: List<Position> = arrayListOf()
    var employees: List<Employee> = arrayListOf()

    var count: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_filter_component)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.title = getString(R.string.filter)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Requires the "dataCompany" preference to hold Employee JSON. Gson returns null for a
        // null string, and assigning that to this non-null property fails.
        employee = gson.fromJson(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString(
                "dataCompany",
                null
            ), Employee::class.java
        )
        apiKey =
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString(
                "token",
                null
            )!!
        // Used only for the employee load ("6"), but read here for every status, so it must be
        // non-null in all cases.
        userName = employee.userName!!

        val extras = intent.extras!!

        // If DATA_NO is present, DATA_NAME must be too, or the !! throws. Both replace the empty
        // defaults so a previous selection reappears.
        if (extras.getStringArrayList("DATA_NO") != null) {
            selectedNos = extras.getStringArrayList("DATA_NO")!!
            selectedNames = extras.getStringArrayList("DATA_NAME")!!
        }

        val extras1 = intent.extras!!

        // The "status" extra is mandatory. The codes are compared as strings, not numbers.
        position = extras1.getString("status")!!
        // "1" branch, "2" division, "3" department, "4" position, "6" employee
        when (position) {
            "1" -> {
                // The observer is registered with this activity as lifecycle owner, so results
                // reach it only while the activity is active.
                viewModel.branchList.observe(this, BranchObserver(this))
                loadingRl.visibility = View.VISIBLE
                viewModel.historyRepository.loadBranches(
                    apiKey
                )
                supportActionBar!!.title = getString(R.string.branch_label)
            }
            "2" -> {
                viewModel.divisionList.observe(this, DivisionObserver(this))
                loadingRl.visibility = View.VISIBLE
                viewModel.historyRepository.loadDivisions(apiKey)
                supportActionBar!!.title = getString(R.string.division_label)
            }
            "3" -> {
                viewModel.departmentList.observe(this, DepartmentObserver(this))
                loadingRl.visibility = View.VISIBLE
                viewModel.historyRepository.loadDepartments(apiKey)
                supportActionBar!!.title = getString(R.string.department_label)
            }
            "4" -> {
                viewModel.positionList.observe(this, ClockingFilterObserver(this))
                loadingRl.visibility = View.VISIBLE
                viewModel.historyRepository.loadPositions(
                    apiKey
                )
                supportActionBar!!.title = getString(R.string.position_label)
            }
            "6" -> {
                viewModel.employeeHistory.observe(this, EmployeeObserver(this))
                loadingRl.visibility = View.VISIBLE
                viewModel.historyRepository.loadEmployees(apiKey, userName)
                supportActionBar!!.title = getString(R.string.employee_label)
            }
        }

        saveBt.setOnClickListener(FilterSubmitClickListener(this))

    }

    /**
     * Suppresses the lint warning for the locale-less toLowerCase calls below.
     */
    @SuppressLint("DefaultLocale")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        val searchItem: MenuItem = menu!!.findItem(R.id.itemSearch)
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String?): Boolean {
                // An empty or null query rebuilds the adapter over the full list. Here any
                // unmatched status falls to employees, whereas the filtering branch below handles
                // only "6".
                if (newText.isNullOrEmpty()) {
                    moduleRv.adapter = when (position) {
                        "1" -> createBranchAdapter(branches)
                        "2" -> createDivisionAdapter(divisions)
                        "3" -> createDepartmentAdapter(departments)
                        "4" -> createPositionAdapter(positions)
                        else -> createEmployeeAdapter(employees)
                    }
                } else {
                    // Each case copies the full list and removes every item whose lowercased name
                    // does not contain the lowercased query. For example, branches North and South
                    // with the query "NO" compare "north" and "south" against "no", leaving only
                    // North.
                    when (position) {
                        "1" -> {
                            val filteredBranch: MutableList<Branch> = branches.toMutableList()
                            for (branch: Branch in branches) {
                                // The name must be non-null, or the !! throws while searching. The
                                // item name uses toLowerCase while the query uses
                                // lowercase(Locale.getDefault()); both use the default locale.
                                if (!branch.branchName!!.toLowerCase()
                                        .contains(newText.lowercase(Locale.getDefault()))
                                ) {
                                    // Removing from the copy while iterating the original avoids
                                    // modifying the list being looped over. Duplicate equal items
                                    // are each removed once per iteration, so all of them go.
                                    filteredBranch.remove(branch)
                                }
                            }
                            // The filtered adapter is kept in the field as well as set on the
                            // view.
                            branchRvAdapter = createBranchAdapter(filteredBranch)
                            moduleRv.adapter = branchRvAdapter
                        }
                        "2" -> {
                            val filteredDivision: MutableList<Division> = divisions.toMutableList()
                            for (division: Division in divisions) {
                                if (!division.divisionName!!.toLowerCase()
                                        .contains(newText.lowercase(Locale.getDefault()))
                                ) {
                                    filteredDivision.remove(division)
                                }
                            }
                            divisionRvAdapter = createDivisionAdapter(filteredDivision)
                            moduleRv.adapter = divisionRvAdapter
                        }
                        "3" -> {
                            val filteredDepartment: MutableList<Department> =
                                departments.toMutableList()
                            for (department: Department in departments) {
                                if (!department.departmentName!!.toLowerCase()
                                        .contains(newText.lowercase(Locale.getDefault()))
                                ) {
                                    filteredDepartment.remove(department)
                                }
                            }
                            departmentRvAdapter = createDepartmentAdapter(filteredDepartment)
                            moduleRv.adapter = departmentRvAdapter
                        }
                        "4" -> {
                            val filteredPosition: MutableList<Position> = positions.toMutableList()
                            // This loop variable shadows the activity's position property inside
                            // the loop only.
                            for (position: Position in positions) {
                                if (!position.positionName!!.toLowerCase()
                                        .contains(newText.lowercase(Locale.getDefault()))
                                ) {
                                    filteredPosition.remove(position)
                                }
                            }
                            positionRvAdapter = createPositionAdapter(filteredPosition)
                            moduleRv.adapter = positionRvAdapter
                        }
                        "6" -> {
                            val filteredEmployee: MutableList<Employee> = employees.toMutableList()
                            for (employee: Employee in employees) {
                                if (!employee.employeeName!!.toLowerCase()
                                        .contains(newText.lowercase(Locale.getDefault()))
                                ) {
                                    filteredEmployee.remove(employee)
                                }
                            }
                            employeeRvAdapter = createEmployeeAdapter(filteredEmployee)
                            moduleRv.adapter = employeeRvAdapter
                        }
                    }
                }
                // Returning false lets SearchView carry out its default submit handling.
                return false
            }

            // Typing filters nothing by itself; clearing the field restores the full list.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrEmpty()) onQueryTextSubmit(newText)
                return false
            }
        })
        // Returns the superclass result after the menu is inflated and wired.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up navigation behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Each factory passes the shared selectedNos so rows can reflect current selection. A row tap
     * toggles the item by its number and name, and the !! throws if either is null.
     */
    fun createBranchAdapter(list: List<Branch>): BranchAdapter {
        return BranchAdapter(list, selectedNos,
            { branch: Branch ->
                toggleSelection(this, branch.branchNo!!, branch.branchName!!)
            }
        )
    }

    fun createDepartmentAdapter(list: List<Department>): DepartmentAdapter {
        return DepartmentAdapter(
            list,
            selectedNos,
            { department: Department ->
                toggleSelection(this, department.departmentNo!!, department.departmentName!!)
            })
    }

    fun createDivisionAdapter(list: List<Division>): DivisionAdapter {
        return DivisionAdapter(
            list,
            selectedNos,
            { division: Division -> toggleSelection(this, division.divisionNo!!, division.divisionName!!) })
    }

    fun createPositionAdapter(list: List<Position>): PositionAdapter {
        return PositionAdapter(list,
            selectedNos,
            { position: Position ->
                toggleSelection(this, position.positionNo!!, position.positionName!!)
            })
    }

    /**
     * Employees are keyed by userName rather than a number field, so selectedNos holds user names
     * when status is "6".
     */
    fun createEmployeeAdapter(list: List<Employee>): EmployeeAdapter {
        return EmployeeAdapter(
            list,
            selectedNos,
            { employee: Employee ->
                toggleSelection(
                    this,
                    employee.userName!!,
                    employee.employeeName!!
                )
            })
    }

    companion object {
        /**
         * Keeps selectedNos and selectedNames in step: a tap on an unselected item appends its
         * number and name at the same position, and a tap on a selected item removes both at
         * that position.
         */
        fun toggleSelection(activity: ClockingFilterComponentActivity, data: String, name: String) {
            // Relies on both lists having equal length, which holds when they are filled only here
            // and from matching extras. Example: with nos [B1, B3] and names [North, East],
            // tapping B1 finds index 0 and removes it from both, leaving [B3] and [East]. Tapping
            // B2 then appends, giving [B3, B2] and [East, its name].
            if (activity.selectedNos.contains(data)) {
                val index = activity.selectedNos.indexOf(data)
                activity.selectedNos.removeAt(index)
                activity.selectedNames.removeAt(index)
            } else {
                activity.selectedNos.add(data)
                activity.selectedNames.add(name)
            }
        }
    }
}
