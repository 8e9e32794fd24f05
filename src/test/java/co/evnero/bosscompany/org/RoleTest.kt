/*
 * Tests the role screens opened from the settings tab: listing roles, deleting one by a swipe,
 * showing the server's error when a delete fails, and creating and editing roles. A created role
 * gets module rights and a branch, division, department and position scope. Rows and units are
 * seeded straight into the server db; units() returns the numbers of one branch, division,
 * department, position and employee. Each flow ends by reading the "company_roles" row to check
 * the stored name, flags, scope lists and module rights.
 */
package co.evnero.bosscompany.org

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.prefs.Preferences
import app.role.ui.ManageRoleRefreshListener
import app.role.ui.RoleSwipeCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.role.ManageRoleActivity
import co.evnero.bosscompany.module.role.ManageRoleFilterActivity
import co.evnero.bosscompany.module.role.RoleActivity
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.tapRow
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.history.tapped
import app.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class RoleTest {
    @get:Rule val standIn = StandInRule()

    /** Signed in as the stand-in's login leaves it: key, blank role number, the account holder as employee. */
    private fun signedIn(): String {
        // The blank role and the employee JSON are written after the key, before any screen opens.
        val company = standIn.signedInCompany()
        val prefs = GlobalContext.get().get<Preferences>()
        prefs.userRole = ""
        prefs.employee = Gson().fromJson("{\"UserName\":\"acme\",\"CompanyID\":\"$company\"}", Employee::class.java)
        return company
    }

    /** The role list, opened from the settings tab. */
    private fun open() = standIn.tapped(SettingsFragment::class.java, R.id.roleRl, RoleActivity::class.java)

    private fun rows(activity: RoleActivity): RecyclerView {
        val rv = activity.findViewById<RecyclerView>(R.id.roleRv)
        // Laying out creates the view holders that the swipe calls below need.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return rv
    }

    /**
     * Every role row of the company, in db order.
     */
    private fun roles(company: String) = standIn.server.db.where("company_roles") { it["CompanyID"] == company }

    /** One unit of each kind for the company; returns their numbers. */
    private fun units(company: String) = listOf("branches" to "Branch", "divisions" to "Division", "departments" to "Department",
        "positions" to "Position", "employees" to "Employee").map { (table, unit) ->
        standIn.server.db.insert(table, unit + "No", mapOf(unit + "Name" to "Main $unit", "CompanyID" to company))[unit + "No"].toString()
    }

    @Test
    fun listsRolesAndDeletesOneBySwiping() {
        val company = signedIn()
        listOf("Supervisor", "Cashier").forEach {
            standIn.server.db.insert("company_roles", "CompanyRoleID", mapOf("CompanyRoleName" to it, "CompanyID" to company))
        }
        val activity = open()
        // Both seeded roles are in the adapter.
        assertEquals(2, rows(activity).adapter!!.itemCount)

        // Swipes the first row, "Supervisor", and confirms; only "Cashier" is left on the server
        // and in the list.
        RoleSwipeCallback(activity, activity).onSwiped(rows(activity).findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(listOf("Cashier"), roles(company).map { it["CompanyRoleName"] })
        assertEquals(1, rows(activity).adapter!!.itemCount)
    }

    @Test
    fun aRefusedDeleteShowsTheServersErrorAndKeepsTheRole() {
        val company = signedIn()
        val id = standIn.server.db.insert("company_roles", "CompanyRoleID", mapOf("CompanyRoleName" to "Cashier", "CompanyID" to company))["CompanyRoleID"]
        val activity = open()
        // The row is deleted on the server after the list has loaded, so the screen still offers
        // it but the server answers "Not found" and the list keeps its one row.
        standIn.server.db.delete("company_roles", "CompanyRoleID", id)
        RoleSwipeCallback(activity, activity).onSwiped(rows(activity).findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals("Not found", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(1, rows(activity).adapter!!.itemCount)
    }

    @Test
    fun createsARoleWithRightsAndScopeChosenOnTheFilterScreen() {
        val company = signedIn()
        // Takes the first four unit numbers; no employee is picked on the filter screen.
        val (branch, division, department, position) = units(company)
        val list = open()
        list.findViewById<View>(R.id.addRoleBt).performClick()
        val form = Robolectric.buildActivity(ManageRoleActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle()
        form.findViewById<XEditText>(R.id.roleNameXet).setText("Supervisor")
        // Ticks the "all rights" box of the task module section.
        form.findViewById<LinearLayout>(R.id.roleTaskLl).findViewById<CheckBox>(R.id.rolePermissionAllCb).performClick()
        form.findViewById<View>(R.id.roleInsertLogLl).performClick()
        // Saving stays disabled until the filter screen has been saved.
        assertEquals(false, form.findViewById<View>(R.id.toolbarSaveBt).isEnabled)

        form.findViewById<View>(R.id.roleFilterRl).performClick()
        val filter = Robolectric.buildActivity(ManageRoleFilterActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        for (row in listOf(R.id.branchRl, R.id.divisionRl, R.id.departmentRl, R.id.positionRl)) {
            // Each unit row opens a choice dialog; its first and only item is picked and
            // confirmed.
            filter.findViewById<View>(row).performClick()
            standIn.settle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.listView.performItemClick(null, 0, 0)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        standIn.settle()
        // Saving the filter screen is what enables the form's save button.
        filter.findViewById<View>(R.id.toolbarSubtitleSaveBt).performClick()
        assertEquals(true, form.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val role = roles(company).single()
        assertEquals("Supervisor", role["CompanyRoleName"])
        // AllowDepartment is stored as "1".
        assertEquals("1", role["AllowDepartment"])
        // Each unit list holds the one seeded number, and the employee list is empty because no
        // employee was picked.
        assertEquals(listOf(listOf(branch), listOf(division), listOf(department), listOf(position), emptyList<String>()),
            listOf("Branch", "Division", "Department", "Position", "Employee").map { role["CompanyRole$it"] })
        // The module entry with ModuleID "8" has all four rights set, as the "all" box implies.
        val task = (role["CompanyRoleModules"] as List<*>).map { it as Map<*, *> }.single { it["ModuleID"] == "8" }
        assertEquals(listOf("1", "1", "1", "1"), listOf("Insert", "View", "Update", "Delete").map { task[it] })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Pressing OK on the result dialog finishes the form.
        standIn.settle()
        assertEquals(true, form.isFinishing)
    }

    @Test
    fun editsARoleShowingItsRightsAndKeepingItsScope() {
        val company = signedIn()
        val (branch, division, department, position, employee) = units(company)
        // The seeded role has AllowPosition "1", one unit of each kind, and module "1" with view
        // rights only.
        standIn.server.db.insert("company_roles", "CompanyRoleID", mapOf("CompanyRoleName" to "Cashier", "CompanyID" to company,
            "AllowPosition" to "1", "CompanyRoleBranch" to listOf(branch), "CompanyRoleDivision" to listOf(division),
            "CompanyRoleDepartment" to listOf(department), "CompanyRolePosition" to listOf(position), "CompanyRoleEmployee" to listOf(employee),
            "CompanyRoleModules" to listOf(mapOf("ModuleID" to "1", "Insert" to "0", "View" to "1", "Update" to "0", "Delete" to "0"))))
        val list = open()
        // opened() returns the ManageRoleActivity started by tapping the first row.
        val form = standIn.opened(list, ManageRoleActivity::class.java) { rows(list).tapRow(0) }
        assertEquals("Cashier", form.findViewById<XEditText>(R.id.roleNameXet).text.toString())
        assertEquals(true, form.findViewById<SwitchCompat>(R.id.rolePackageSw).isChecked)
        val branchRights = form.findViewById<LinearLayout>(R.id.roleBranchLl)
        // The branch section shows the stored module "1" rights: create off, read on, delete off.
        assertEquals(listOf(false, true, false), listOf(R.id.rolePermissionCreateCb, R.id.rolePermissionReadCb, R.id.rolePermissionDeleteCb)
            .map { branchRights.findViewById<CheckBox>(it).isChecked })

        // Calls the refresh listener directly, so the form reloads the role before it is edited.
        ManageRoleRefreshListener(form).onRefresh()
        standIn.settle()
        form.findViewById<XEditText>(R.id.roleNameXet).setText("Head cashier")
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        val role = roles(company).single()
        assertEquals("Head cashier", role["CompanyRoleName"])
        // After renaming and saving, the branch and employee scopes keep their stored values.
        assertEquals(listOf(listOf(branch), listOf(employee)), listOf(role["CompanyRoleBranch"], role["CompanyRoleEmployee"]))
    }
}
