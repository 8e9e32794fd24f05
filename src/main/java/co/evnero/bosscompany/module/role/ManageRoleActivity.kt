/*
 * Screen that creates a role or edits an existing one: its name, the selected branches, divisions,
 * departments, positions and employees, and create/read/edit/delete permissions for each module.
 * onCreate observes the view model's values with observers that each receive this activity, then
 * wires every permission group, switch row, the name field, the save button, a help tooltip and
 * pull-to-refresh. An intent extra "manageRole" selects edit mode and starts loading the role's
 * details; without it the unit lists are requested at once. Selections are kept as index lists
 * where 0 means all and n means the n-th loaded item.
 */
package co.evnero.bosscompany.module.role

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import app.home.Constant
import app.network.api.makeVisible
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.role.lazy.RoleLazies
import app.role.ui.BranchListObserver
import app.role.ui.CancelTripToggleListener
import app.role.ui.DepartmentListObserver
import app.role.ui.DivisionListObserver
import app.role.ui.EmployeeListObserver
import app.role.ui.ManageRoleHelpClickListener
import app.role.ui.ManageRoleRefreshListener
import app.role.ui.ManageRoleScrollListener
import app.role.ui.PermissionSelectAllListener
import app.role.ui.PositionListObserver
import app.role.ui.RoleDetailsObserver
import app.role.ui.RolePermissionHelpHideListener
import app.role.ui.RolePermissionHelpShowListener
import app.role.ui.RoleSaveClickListener
import app.role.ui.RoleSaveObserver
import app.role.ui.RoleSearchTextWatcher
import unnamed.CheckBoxSyncListener as PermissionCheckedChangeListener
import unnamed.RoleListObserver
import shared.RoleNameListObserver
import unnamed.RoleSwitchToggleListener

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.module.base.BaseActivity
import com.github.florent37.viewtooltip.ViewTooltip
import org.koin.androidx.viewmodel.ext.android.getViewModel

import kotlinx.android.synthetic.main.activity_manage_role.*

class ManageRoleActivity : BaseActivity() {
    var isEditing: Boolean = false
    var companyRoleId: String? = null
    // Created on first access, without synchronisation, by Koin's getViewModel for this activity;
    // roleLazies returns this same instance.
    val viewModel: RoleLazies by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = RoleLazies::class)
    }
    // Stays null until onCreate assigns it.
    var permissionLayouts: List<LinearLayout>? = null
    // Maps each module id from Constant.moduleIds to that module's five permission checkboxes.
    val permissionCheckBoxes = HashMap<String, MutableList<CheckBox>>()
    var branches = ArrayList<Branch>()
    var divisions = ArrayList<Division>()
    var departments = ArrayList<Department>()
    var positions = ArrayList<Position>()
    var employees = ArrayList<Employee>()
    // pushListsToViewModel sends these name lists as they stand; refreshSelections sends newly
    // built number lists and leaves these fields unchanged.
    var branchNames = ArrayList<String>()
    var divisionNames = ArrayList<String>()
    var departmentNames = ArrayList<String>()
    var positionNames = ArrayList<String>()
    var employeeNames = ArrayList<String>()
    // Positions shifted by one into the loaded lists: 0 stands for all, and n for item n-1 of
    // branches, divisions and so on.
    var branchIndexes = ArrayList<Int>()
    var divisionIndexes = ArrayList<Int>()
    var departmentIndexes = ArrayList<Int>()
    var positionIndexes = ArrayList<Int>()
    var employeeIndexes = ArrayList<Int>()
    // The saved role's units (RoleDetailsObserver), marked on the lists once these arrive.
    var branchNos = ArrayList<String>()
    var divisionNos = ArrayList<String>()
    var departmentNos = ArrayList<String>()
    var positionNos = ArrayList<String>()
    var employeeNos = ArrayList<String>()
    // Delegates to the property above, so reading or assigning branchList reads or replaces
    // branches itself, and both names always refer to the same list.
    var branchList by this::branches
    var divisionList by this::divisions
    var departmentList by this::departments
    var positionList by this::positions
    var employeeList by this::employees
    // These getters hand out the very list objects above, not copies, so changes made through them
    // show up in the fields.
    val selectedBranchIdx get() = branchIndexes
    val selectedDivisionIdx get() = divisionIndexes
    val selectedDepartmentIdx get() = departmentIndexes
    val selectedPositionIdx get() = positionIndexes
    val selectedEmployeeIdx get() = employeeIndexes
    val branchSelection get() = branchNames
    val divisionSelection get() = divisionNames
    val departmentSelection get() = departmentNames
    val positionSelection get() = positionNames
    val employeeSelection get() = employeeNames
    val moduleCheckBoxes get() = permissionCheckBoxes
    val roleLazies get() = viewModel
    val companyRoleID get() = companyRoleId
    var isHelpShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_role)

        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.apply {
            setTitle(getString(R.string.add_role))
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        viewModel.lazySeventh.value.observe(this, RoleDetailsObserver(this))
        viewModel.lazyFirst.value.observe(this, BranchListObserver<List<Branch>>(this))
        viewModel.lazySecond.value.observe(this, DivisionListObserver<List<Division>>(this))
        viewModel.lazyThird.value.observe(this, DepartmentListObserver<List<Department>>(this))
        viewModel.lazyFourth.value.observe(this, PositionListObserver<List<Position>>(this))
        viewModel.lazyFifth.value.observe(this, EmployeeListObserver<List<Employee>>(this))
        // RoleListObserver and RoleNameListObserver are each registered five times, the first
        // argument telling the instances apart; the RoleListObserver numbers run 2, 3, 4, 0, 1 and
        // the RoleNameListObserver numbers run 0 to 4.
        viewModel.lazyEighth.value.observe(this, RoleListObserver(2, this))
        viewModel.lazyNinth.value.observe(this, RoleListObserver(3, this))
        viewModel.lazyTenth.value.observe(this, RoleListObserver(4, this))
        viewModel.lazyEleventh.value.observe(this, RoleListObserver(0, this))
        viewModel.lazyTwelfth.value.observe(this, RoleListObserver(1, this))
        viewModel.lazyThirteenth.value.observe(this, RoleNameListObserver(0, this))
        viewModel.lazyFourteenth.value.observe(this, RoleNameListObserver(1, this))
        viewModel.lazyFifteenth.value.observe(this, RoleNameListObserver(2, this))
        viewModel.lazySixteenth.value.observe(this, RoleNameListObserver(3, this))
        viewModel.lazySeventeenth.value.observe(this, RoleNameListObserver(4, this))
        viewModel.lazySixth.value.observe(this, RoleSaveObserver(this))

        // Twenty module rows, each holding checkboxes under the same five ids, which are looked up
        // per row below; a row that is not a LinearLayout makes the cast throw.
        permissionLayouts = listOf(
            roleBranchLl as LinearLayout,
            roleDivisionLl as LinearLayout,
            roleDepartmentLl as LinearLayout,
            rolePositionLl as LinearLayout,
            roleEmployeeLl as LinearLayout,
            roleRoleLl as LinearLayout,
            roleTaskLl as LinearLayout,
            roleAbsenceRequestLl as LinearLayout,
            roleClaimRequestLl as LinearLayout,
            roleBudgetLl as LinearLayout,
            roleInventoryLl as LinearLayout,
            roleCrmLl as LinearLayout,
            roleCrmLeadStatusLl as LinearLayout,
            roleRaldaRiaLl as LinearLayout,
            roleKpiLl as LinearLayout,
            roleKpiMasterLl as LinearLayout,
            roleInvoiceLl as LinearLayout,
            roleInvoiceMasterLl as LinearLayout,
            roleScheduleLl as LinearLayout,
            roleNewsLl as LinearLayout
        )

        // Position in this list pairs each layout with Constant.moduleIds at the same
        // index, so reordering either list moves a layout's checkboxes to another module.
        // moduleIds must have at least as many entries as there are layouts here, or the lookup
        // below throws.
        permissionLayouts!!.forEachIndexed { index, layout ->
            val checkBoxes = ArrayList<CheckBox>()
            // Searching inside the row's layout means the same ids yield a different set of boxes
            // for each module.
            val allCb = layout.findViewById<CheckBox>(R.id.rolePermissionAllCb)
            val createCb = layout.findViewById<CheckBox>(R.id.rolePermissionCreateCb)
            val readCb = layout.findViewById<CheckBox>(R.id.rolePermissionReadCb)
            val editCb = layout.findViewById<CheckBox>(R.id.rolePermissionEditCb)
            val deleteCb = layout.findViewById<CheckBox>(R.id.rolePermissionDeleteCb)

            // The all box gets a click listener, while the other four get checked-change
            // listeners; each of those receives its own number (0 create, 1 read, 2 edit, 3
            // delete) and the other four boxes, with the all box first.
            allCb.setOnClickListener(PermissionSelectAllListener(createCb, allCb, readCb, editCb, deleteCb))
            createCb.setOnCheckedChangeListener(PermissionCheckedChangeListener(0, allCb, readCb, editCb, deleteCb))
            readCb.setOnCheckedChangeListener(PermissionCheckedChangeListener(1, allCb, createCb, editCb, deleteCb))
            editCb.setOnCheckedChangeListener(PermissionCheckedChangeListener(2, allCb, createCb, readCb, deleteCb))
            deleteCb.setOnCheckedChangeListener(PermissionCheckedChangeListener(3, allCb, createCb, readCb, editCb))

            // ADD TO CHECKBOX LIST
            checkBoxes.add(allCb)
            // Every module's list holds its boxes in the fixed order all, create, read, edit,
            // delete, so a box's position in the list identifies its permission.
            checkBoxes.add(createCb)
            checkBoxes.add(readCb)
            checkBoxes.add(editCb)
            checkBoxes.add(deleteCb)

            permissionCheckBoxes[Constant.moduleIds[index]] = checkBoxes
        }

        // Each switch row gets its own RoleSwitchToggleListener, the number 0 to 8 telling the
        // rows apart.
        rolePackageLl.setOnClickListener(RoleSwitchToggleListener(0, this))
        roleInsertLogLl.setOnClickListener(RoleSwitchToggleListener(1, this))
        roleViewHistoryLl.setOnClickListener(RoleSwitchToggleListener(2, this))
        roleViewMibeRenLl.setOnClickListener(RoleSwitchToggleListener(3, this))
        roleCancelTripLl.setOnClickListener(RoleSwitchToggleListener(4, this))
        roleAbortTripLl.setOnClickListener(RoleSwitchToggleListener(5, this))
        roleManageBulletinLl.setOnClickListener(RoleSwitchToggleListener(6, this))
        roleManageSettlementLl.setOnClickListener(RoleSwitchToggleListener(7, this))
        roleManageClaimTypeLl.setOnClickListener(RoleSwitchToggleListener(8, this))
        // The switch's own checked changes go to a separate listener, besides the row click
        // registered for roleViewMibeRenLl.
        roleViewMibeRenSw.setOnCheckedChangeListener(CancelTripToggleListener(this))
        roleNameXet.addTextChangedListener(RoleSearchTextWatcher(this))
        toolbarSaveBt.setOnClickListener(RoleSaveClickListener(this))

        // Walk up the context chain to find the hosting activity for the tooltip
        var activity: Activity? = null
        // This activity is itself a ContextWrapper and an Activity, so the loop stops on its first
        // pass with activity set to this.
        var context: Context? = this
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }

        // One tooltip is built here and shared by the help icon click and the scroll listener.
        val tooltip = ViewTooltip.on(activity, rolePermissionHelpIv)
        tooltip.corner(30)
        tooltip.position(ViewTooltip.Position.TOP)
        tooltip.text(getString(R.string.role_crudinfo))
        tooltip.textColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorWhite))
        tooltip.color(androidx.core.content.ContextCompat.getColor(this, R.color.colorDarkGray))
        tooltip.clickToHide(true)
        tooltip.align(ViewTooltip.ALIGN.CENTER)
        // Hides itself after 5000 ms, and clickToHide lets a tap close it earlier; the show and
        // hide callbacks go to listeners holding this activity.
        tooltip.autoHide(true, 5000L)
        tooltip.distanceWithView(0)
        tooltip.onDisplay(RolePermissionHelpShowListener(this))
        tooltip.onHide(RolePermissionHelpHideListener(this))

        rolePermissionHelpIv.setOnClickListener(ManageRoleHelpClickListener(this, tooltip))
        roleCsv.setCustomScrollViewListener(ManageRoleScrollListener(this, tooltip))
        roleRefreshSrl.setOnRefreshListener(ManageRoleRefreshListener(this))

        // The "manageRole" extra carries the id of the role to edit, and its presence alone
        // switches the screen to edit mode.
        if (intent != null && intent.getStringExtra("manageRole") != null) {
            companyRoleId = intent.getStringExtra("manageRole")
            supportActionBar?.apply {
                setTitle(getString(R.string.edit_role))
            }
            loadingRl.makeVisible()
            // The unit lists are not requested on this path; the loading view stays up while the
            // details load.
            viewModel.loadRoleDetail(companyRoleId!!)
        } else {
            // New role: there are no saved details to wait for, so the lists are requested right
            // away with empty selections.
            pushListsToViewModel()
        }
    }

    // Enabled only when the name is not blank and the branch, division, department and position
    // name lists each have at least one entry; employees are optional. For example, name "Manager"
    // with branch ["-1"] and an empty employee list still enables the button, but a blank name
    // disables it whatever is selected.
    fun updateSaveButtonState() {
        val roleName = roleNameXet.text

        if (!roleName.isNullOrBlank() && branchNames.isNotEmpty() && divisionNames.isNotEmpty() && departmentNames.isNotEmpty() && positionNames.isNotEmpty()) {
            toolbarSaveBt.styleEnabledToolbarButton()
        } else {
            toolbarSaveBt.styleDisabledToolbarButton()
        }
    }

    // Replaces the filter row's listener on each call. Only when the four unit lists (employees
    // are not checked) have loaded with at least one item does a tap open the filter screen;
    // otherwise the tap only shows the not-retrieved toast.
    fun updateFilterClickListener() {
        if (branches.isNotEmpty() && divisions.isNotEmpty() && departments.isNotEmpty() && positions.isNotEmpty()) {
            roleFilterRl.setOnClickListener(ClickListener(1, this))
        } else {
            roleFilterRl.setOnClickListener(ClickListener(0, this))
        }
    }

    // Shows the loading view, asks the view model for all five unit lists, then hands it the
    // current index and name lists, and finally re-evaluates the filter row, which stays on the
    // toast until the lists are non-empty.
    fun pushListsToViewModel() {
        loadingRl.makeVisible()
        viewModel.loadBranches()
        viewModel.loadDivisions()
        viewModel.loadDepartments()
        viewModel.loadPositions()
        viewModel.loadEmployees()
        viewModel.setBranchIndexes(branchIndexes)
        viewModel.setBranchNames(branchNames)
        viewModel.setDivisionIndexes(divisionIndexes)
        viewModel.setDivisionNames(divisionNames)
        viewModel.setDepartmentIndexes(departmentIndexes)
        viewModel.setDepartmentNames(departmentNames)
        viewModel.setPositionIndexes(positionIndexes)
        viewModel.setPositionNames(positionNames)
        viewModel.setEmployeeIndexes(employeeIndexes)
        viewModel.setEmployeeNames(employeeNames)
        updateFilterClickListener()
    }

    // These three entry points all re-evaluate only the save button.
    fun onInputChanged() = updateSaveButtonState()

    fun onListsUpdated() = updateSaveButtonState()

    fun refreshPermissionViews() = updateSaveButtonState()

    // The role's details are in: load the lists its units are marked on afresh.
    fun refreshModuleViews() {
        // Indexes are positions in the lists about to be reloaded, so old positions are dropped
        // first; the saved selection survives in the *Nos lists.
        listOf(branchIndexes, divisionIndexes, departmentIndexes, positionIndexes, employeeIndexes).forEach { it.clear() }
        pushListsToViewModel()
    }

    // A list came in: its marked units go to the view model (the filter screen and the save read
    // them there), each unit by its number, "-1" standing for all.
    fun refreshSelections() {
        viewModel.setBranchIndexes(branchIndexes)
        // Each index is turned into a unit number; for example, branchIndexes [0, 3] gives ["-1",
        // branches[2].branchNo]. An index past the list's size, or a null branchNo, throws.
        viewModel.setBranchNames(ArrayList(branchIndexes.map { if (it == 0) "-1" else branches[it - 1].branchNo!! }))
        viewModel.setDivisionIndexes(divisionIndexes)
        viewModel.setDivisionNames(ArrayList(divisionIndexes.map { if (it == 0) "-1" else divisions[it - 1].divisionNo!! }))
        viewModel.setDepartmentIndexes(departmentIndexes)
        viewModel.setDepartmentNames(ArrayList(departmentIndexes.map { if (it == 0) "-1" else departments[it - 1].departmentNo!! }))
        viewModel.setPositionIndexes(positionIndexes)
        viewModel.setPositionNames(ArrayList(positionIndexes.map { if (it == 0) "-1" else positions[it - 1].positionNo!! }))
        viewModel.setEmployeeIndexes(employeeIndexes)
        viewModel.setEmployeeNames(ArrayList(employeeIndexes.map { if (it == 0) "-1" else employees[it - 1].employeeNo!! }))
        // A list arriving may be what makes all four lists non-empty, so the filter row is checked
        // again.
        updateFilterClickListener()
    }

    // Looks only in this activity's content view and returns null when the id is not there.
    fun findCachedView(id: Int): View? = findViewById(id)

    // The up button, shown as the close icon set in onCreate, closes the screen without saving.
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
