/*
 * Lists employees in two RecyclerViews, active and inactive, filled from the activeEmployees and
 * inactiveEmployees lists. onCreate works out role permissions, observes the view model's profile
 * and settings, starts a load through hideLoading, and wires the add button, package-details text,
 * swipe refresh and scroll listener. Submitting a search rebuilds both lists from allEmployees and
 * drops the employees that don't match. After any change to the lists, call refreshLists to redraw
 * both adapters and toggle the empty-state views.
 */
package co.evnero.bosscompany.module.employee

import android.os.Bundle
import android.view.Menu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.employee.list.EmployeeAdapter
import app.employee.observers.EmployeeDetailsOpener
import app.employee.observers.EmployeeLeftObserver
import app.employee.observers.EmployeeListObserver
import app.employee.observers.EmployeeRefreshListener
import app.employee.observers.EmployeeScrollListener
import app.employee.viewmodel.HomeViewModel
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.model.RolePermission

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.EmployeeLeft
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EmployeeClickListener

class EmployeeActivity : BaseActivity() {
    val viewModel: HomeViewModel by viewModel()
    /**
     * allEmployees is the unfiltered set. The two lists below are handed to the adapters in
     * onCreate, and search clears and refills them in place instead of reassigning them.
     */
    var allEmployees: MutableList<Employee> = ArrayList()
    var activeEmployees: MutableList<Employee> = ArrayList()
    var inactiveEmployees: MutableList<Employee> = ArrayList()
    /**
     * Set in onCreate; calling refreshLists before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activeRvAdapter: EmployeeAdapter
    lateinit var notActiveRvAdapter: EmployeeAdapter
    @JvmField var employeeLeft: EmployeeLeft? = null
    var permissions: RolePermission? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee)
        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)
        val bar = supportActionBar
        if (bar != null) {
            bar.setTitle(this.getString(R.string.employee))
            bar.setDisplayHomeAsUpEnabled(true)
        }

        // homeData may be null, and then specificRole is null too.
        val homeData = viewModel.homeData
        // Without a matching role module every permission is granted
        val specificRole = homeData?.roleData?.companyRoleModules?.find { module -> module.moduleID == "" }
        // Each flag is true only when the matching field of the role module equals the same fixed
        // string.
        permissions = if (specificRole != null) {
            RolePermission(
                specificRole.insert == "",
                specificRole.view == "",
                specificRole.update == "",
                specificRole.delete == ""
            )
        } else {
            RolePermission(true, true, true, true)
        }

        // The observers are bound to this activity's lifecycle, so LiveData delivers to them only
        // while it is started and drops them when it is destroyed.
        viewModel.profile.observe(this, EmployeeListObserver(this))
        viewModel.settings.observe(this, EmployeeLeftObserver(this))

        hideLoading()

        // The two adapters each get their own EmployeeDetailsOpener for this activity.
        activeRvAdapter = EmployeeAdapter(activeEmployees, EmployeeDetailsOpener(this))
        notActiveRvAdapter = EmployeeAdapter(inactiveEmployees, EmployeeDetailsOpener(this))

        findViewById<RecyclerView>(R.id.activeEmployeeRv).adapter = activeRvAdapter
        findViewById<RecyclerView>(R.id.nonActiveEmployeeRv).adapter = notActiveRvAdapter

        val addFAB = findViewById<FloatingActionButton>(R.id.addFab)
        addFAB.setOnClickListener(EmployeeClickListener(
                0,
                this
        ))

        // With no roleData the details are shown. With roleData but null companyRoles, null == the
        // string is false, so they are hidden.
        val showPackageDetails = if (viewModel.homeData?.roleData != null) {
            viewModel.homeData?.roleData?.companyRoles?.allowPosition == ""
        } else {
            true
        }
        val packageDetailsTv = findViewById<TextView>(R.id.detailPackageTv)
        if (!showPackageDetails) {
            packageDetailsTv.setGone()
        }
        // The listener is attached even when the view is gone; a gone view receives no taps.
        packageDetailsTv.setOnClickListener(EmployeeClickListener(
                1,
                this
        ))

        findViewById<SwipeRefreshLayout>(R.id.employeeSrl).setOnRefreshListener(EmployeeRefreshListener(this))
        // The scroll listener is attached only when insert is allowed; otherwise the add button is
        // hidden instead.
        if (permissions != null && permissions!!.insert) {
            findViewById<NestedScrollView>(R.id.employeeSv).setOnScrollChangeListener(
                    EmployeeScrollListener(this)
            )
        } else {
            findViewById<FloatingActionButton>(R.id.addFab).hide()
        }
    }

    fun hideLoading() {
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        viewModel.repository.loadEmployees()
    }

    companion object {
        const val initialIndex = 0
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_search, menu)
        // The non-null assertion throws if the framework passes a null menu.
        val searchViewItem = menu!!.findItem(R.id.itemSearch)
        val searchView = searchViewItem.actionView as SearchView
        searchView.queryHint = this.getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Rebuilding from allEmployees on each submit means a new query searches the full
                // set instead of narrowing the previous result.
                activeEmployees.clear()
                inactiveEmployees.clear()
                activeEmployees.addAll(allEmployees.filter {
                    it.isNonActive == ""
                })
                inactiveEmployees.addAll(allEmployees.filter {
                    it.isNonActive != ""
                })
                // A null or blank query leaves both lists holding all employees, split by
                // isNonActive.
                if (!query.isNullOrBlank()) {
                    // An employee is removed only when a field compares to false: it is non-null
                    // and lacks the query, case-insensitively. A null field yields null rather
                    // than false. So an employee with a null employeeName is kept whatever the
                    // query.
                    allEmployees.forEach { employee ->
                      if (employee.employeeName?.lowercase()?.contains(
                            query.lowercase()) == false &&
                        employee.positionName?.lowercase()?.contains(
                            query.lowercase()) == false &&
                        employee.employeeID?.lowercase()?.contains(
                            query.lowercase()) == false){
                          activeEmployees.remove(employee)
                          inactiveEmployees.remove(employee)
                      }
                    }
                }
                refreshLists()
                // Returning false lets SearchView carry out its default submit action.
                return false
            }

            // Typing alone never filters; only a submit does.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both lists may have changed in place, so both adapters are told to redraw in full before the
     * empty-state views are toggled.
     */
    fun refreshLists() {
        activeRvAdapter.notifyDataSetChanged()
        notActiveRvAdapter.notifyDataSetChanged()
        val emptyImageCl = findViewById<ConstraintLayout>(R.id.emptyImageCl)
        val nonActiveEmpTv = findViewById<TextView>(R.id.nonActiveEmpTv)
        // The empty image shows when there are no active employees. The inactive header hides when
        // there are no inactive employees.
        if (activeRvAdapter.itemCount == 0) emptyImageCl.makeVisible()
        else emptyImageCl.setGone()
        if (notActiveRvAdapter.itemCount == 0) nonActiveEmpTv.setGone()
        else nonActiveEmpTv.makeVisible()
    }

    /**
     * The toolbar's up arrow acts the same as back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
