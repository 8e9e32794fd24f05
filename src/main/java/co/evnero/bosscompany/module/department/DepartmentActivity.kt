/*
 * Shows the company's departments in a searchable, pull-to-refresh list where departments can be
 * created, renamed and swipe-deleted, each action gated by role permissions. onCreate works out
 * those permissions from the session staff's role modules, registers observers on the view model's
 * list and status streams, requests a reload, and wires the add button, scroll, refresh and swipe
 * handlers. showInputDialog is the single entry point for both creating and renaming. The search
 * box filters the in-memory departments list into a new adapter. Back navigation is refused while
 * that list is empty.
 */
package co.evnero.bosscompany.module.department

import android.os.Bundle
import android.view.Menu

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity

import app.ui.model.RolePermission
import app.network.api.makeVisible
import app.network.api.setGone
import app.department.view.AddDepartmentClickListener
import app.department.view.DepartmentAdapter
import app.department.view.DepartmentDeleteCallback
import app.department.view.DepartmentResponseObserver as DepartmentListObserver
import app.department.view.DepartmentRefreshListener
import app.department.view.DepartmentScrollListener
import app.department.view.DepartmentSelectHandler
import app.department.view.DepartmentViewModel
import app.ui.filter.InputDialog
import app.ui.filter.InputDialogListener

import java.util.Locale

import kotlinx.android.synthetic.main.activity_department.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DepartmentResponseObserver

class DepartmentActivity : BaseActivity() {

    val viewModel by viewModel<DepartmentViewModel>()
    /**
     * Replaced with a new instance on every search text change rather than updated in place.
     */
    lateinit var adapter: DepartmentAdapter
    lateinit var rolePermission: RolePermission

    /**
     * Full, unfiltered list; every search keystroke filters a fresh copy of it, and back
     * navigation is refused while it is empty.
     */
    var departments = mutableListOf<Department>()
    var favoritesFeature : FavoritesFeature? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_department)

        setSupportActionBar(toolbarTb)

        supportActionBar?.apply {
            title = getString(R.string.department)
            setDisplayHomeAsUpEnabled(true)
        }

        // valueOf throws IllegalArgumentException when the extra is not the name of a
        // FavoritesFeature constant; because of the null check here, the elvis fallback is never
        // reached.
        if (intent != null && intent?.getStringExtra("favoritesFeature") != null) {
            favoritesFeature = FavoritesFeature.valueOf(intent?.getStringExtra("favoritesFeature") ?: "")
        }

        // A missing session staff, role data or module list falls back to an empty list, which
        // leads to the all-allowed branch below.
        val moduleList = viewModel.departmentRepository.getSessionStaff()?.roleData?.companyRoleModules ?: listOf()

        val currentModule = moduleList.find {
            it.moduleID == ""
        }

        // Without a matching role module every action is allowed
        rolePermission = if (currentModule != null) {
            // Each flag is the result of comparing the corresponding module field with the same
            // fixed literal.
            RolePermission(
                    currentModule.insert == "",
                    currentModule.view == "",
                    currentModule.update == "",
                    currentModule.delete == ""
            )
        }else{
            RolePermission(
                    true,
                    true,
                    true,
                    true
            )
        }

        // Four observers are registered: one for the list and three instances of one status
        // observer class, told apart only by the integer code passed in.
        viewModel.departmentsLazy.value.observe(this, DepartmentListObserver(this))
        viewModel.saveStatusLazy.value.observe(this, DepartmentResponseObserver(0, this))
        viewModel.updateStatusLazy.value.observe(this, DepartmentResponseObserver(1, this))
        viewModel.deleteStatusLazy.value.observe(this, DepartmentResponseObserver(2, this))

        // The loading overlay is shown before the reload request so that it covers the first
        // fetch.
        loadingRl.makeVisible()
        viewModel.departmentRepository.reload()

        // The scroll listener is attached only together with the add button, so without insert
        // permission neither is wired up and the button is hidden.
        if (rolePermission.insert) {
            addFab.setOnClickListener(AddDepartmentClickListener(this))
            departmentRv.addOnScrollListener(DepartmentScrollListener(this))
        } else {
            addFab.hide()
        }

        departmentSrl.setOnRefreshListener(DepartmentRefreshListener(this))

        // Swipe-to-delete is attached only with delete permission; without it, this class adds no
        // ItemTouchHelper to the list.
        if (rolePermission.delete) {
            val callback = DepartmentDeleteCallback(this, this)
            ItemTouchHelper(callback).apply {
                attachToRecyclerView(departmentRv)
            }
        }
    }

    /**
     * One dialog serves both create and edit: a null department creates a new one through
     * postDepartment, otherwise the entered text renames that department by its number. Edit mode
     * prefills the field through the inputValue argument. departmentNo!! throws
     * NullPointerException if an existing department has no number.
     */
    fun showInputDialog(department: Department?) {
        val inputDialog = InputDialog()
        inputDialog.setListener(object : InputDialogListener {
            override fun onInput(value: String) {
                loadingRl.makeVisible()
                if (department != null) {
                    viewModel.departmentRepository.updateDepartment(department.departmentNo!!, value)
                } else {
                    viewModel.departmentRepository.postDepartment(value)
                }
            }
        })

        if (department != null) {
            val bundle = Bundle().apply {
                putString("inputValue", department.departmentName)
            }
            inputDialog.arguments = bundle
            inputDialog.show(supportFragmentManager, getString(R.string.edit_department))
        } else {
            inputDialog.show(supportFragmentManager, getString(R.string.new_department))
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        // menu!! throws if the framework passes a null menu.
        menu!!.findItem(R.id.itemSearch).also {
            val searchView: SearchView = it.actionView as SearchView

            searchView.queryHint = getString(R.string.search)
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                override fun onQueryTextChange(query: String?): Boolean {
                    // Filtering always restarts from a copy of the full list, so deleting
                    // characters widens the result again. Example: with Accounting, Tracking and
                    // Sales, the query ac keeps Accounting and Tracking, and AC gives the same
                    // result because both sides are lowercased.
                    val filteredDepartment = departments.toMutableList()

                    // A blank or whitespace-only query shows the full list and turns
                    // pull-to-refresh back on. The trim applies only to this test, so a query with
                    // a leading space, such as " ac", does not match Accounting.
                    if (query != null && query.trim().isNotEmpty()) {
                        departmentSrl.isEnabled = false
                        departments.forEach {
                            // departmentName!! throws NullPointerException for any department
                            // without a name while a query is active.
                            if (!it.departmentName!!.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                                filteredDepartment.remove(it)
                            }
                        }
                    } else {
                        departmentSrl.isEnabled = true
                    }

                    adapter = DepartmentAdapter(filteredDepartment, DepartmentSelectHandler(this@DepartmentActivity))
                    departmentRv.adapter = adapter

                    // The placeholder follows the filtered result, so a query with no matches
                    // shows it even when departments exist.
                    if (adapter.itemCount == 0) {
                        emptyImageCl.makeVisible()
                    } else {
                        emptyImageCl.setGone()
                    }

                    // Returning false leaves the default SearchView handling in place.
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

            })
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Leaving is blocked until at least one department exists
        if (departments.isEmpty()) {
            // The dialog only informs: its close button has no listener, and the activity stays
            // open.
            AlertDialog.Builder(this).apply {
                setTitle(R.string.not_allowed)
                setMessage(R.string.you_must_have_department)
                setCancelable(true)
                setPositiveButton(R.string.close, null)
            }.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Routing through onBackPressed puts the toolbar up arrow behind the same empty-list check; it
     * returns true whether or not the activity actually closes.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
