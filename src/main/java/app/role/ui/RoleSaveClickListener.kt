/*
 * Gathers the role editor's form state from a ManageRoleActivity when the save control is tapped,
 * and hands it to the activity's role repository as one long list of string arguments. The click
 * handler reads the trimmed role name, turns each feature switch into a string flag, removes "-1"
 * entries from five selection collections, and builds a four-flag read/create/update/delete row
 * for each module id. It then shows the loading overlay and calls either create or update,
 * depending on whether the activity holds a companyRoleId. Every value is read from the activity
 * at click time, and the listener keeps nothing between clicks except the activity reference.
 */
package app.role.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import app.home.Constant
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.role.ManageRoleActivity
import com.xw.repo.XEditText

/**
 * Holds only the activity reference, and every view lookup, selection collection, permission
 * checkbox map and repository call goes through it. The listener therefore has to serve views
 * inside that activity's layout. If one of these ids is missing, findViewById returns null and the
 * property reads below throw a NullPointerException.
 */
class RoleSaveClickListener(val activity : ManageRoleActivity) : View.OnClickListener {

    /**
     * The clicked view is ignored, so any view using this listener triggers the same save built
     * entirely from the activity's current state.
     */
    override fun onClick(view: View?) {
        // The trimmed name is passed to the repository without any length or emptiness check in
        // this handler.
        val roleName = activity.findViewById<XEditText>(R.id.roleNameXet).textTrimmed

        // Flags are kept as strings because both repository calls take every value as a string,
        // with "1" meaning the switch is on and "0" meaning it is off.
        val allowMngPackage: String
        val allowInsertLog: String
        val allowViewReport: String
        val allowViewMibeRen: String
        var allowCancelTrip: String
        var allowAbortTrip: String
        val allowMngBulletin: String
        val allowMngSettlement: String
        val allowMngClaimType: String

        val packageSw = activity.findViewById<SwitchCompat>(R.id.rolePackageSw)
        // Each switch is looked up by id on every click instead of being cached, so the flag
        // reflects the switch position at the moment of the tap.
        allowMngPackage    = if ( packageSw.isChecked ) "1" else "0"

        val insertLogSw = activity.findViewById<SwitchCompat>(R.id.roleInsertLogSw)
        allowInsertLog  = if ( insertLogSw.isChecked ) "1" else "0"

        val viewHistorySw = activity.findViewById<SwitchCompat>(R.id.roleViewHistorySw)
        // The view-history switch supplies allowViewReport, which is the third flag passed to the
        // repository.
        allowViewReport = if ( viewHistorySw.isChecked ) "1" else "0"

        val viewMibeRenSw = activity.findViewById<SwitchCompat>(R.id.roleViewMibeRenSw)
        allowViewMibeRen = if ( viewMibeRenSw.isChecked ) "" else ""

        val manageBulletinSw = activity.findViewById<SwitchCompat>(R.id.roleManageBulletinSw)
        allowMngBulletin    = if ( manageBulletinSw.isChecked ) "1" else "0"

        val manageClaimTypeSw = activity.findViewById<SwitchCompat>(R.id.roleManageClaimTypeSw)
        allowMngClaimType = if (manageClaimTypeSw.isChecked) "1" else "0"

        val cancelTripSw = activity.findViewById<SwitchCompat>(R.id.roleCancelTripSw)
        // Switches are read in a different order from the argument order below; the variable, not
        // the read order, decides which argument slot a flag fills.
        allowCancelTrip     = if ( cancelTripSw.isChecked ) "1" else "0"

        val abortTripSw = activity.findViewById<SwitchCompat>(R.id.roleAbortTripSw)
        allowAbortTrip      = if ( abortTripSw.isChecked ) "1" else "0"

        val manageSettlementSw = activity.findViewById<SwitchCompat>(R.id.roleManageSettlementSw)
        allowMngSettlement  = if ( manageSettlementSw.isChecked ) "1" else "0"

        if ( allowViewMibeRen == "" ) {
            allowCancelTrip = "0"
            allowAbortTrip  = "0"
        }

        // Position matters here: entries 0 to 4 are unpacked below as the branch, division,
        // department, position and employee lists, and are passed to the repository in that order.
        val selection = listOf(
                activity.branchSelection,
                activity.divisionSelection,
                activity.departmentSelection,
                activity.positionSelection,
                activity.employeeSelection
        )

        // Strips the "-1" value from each selection collection before it is sent; the removal is
        // done on the collections the activity exposes, and no copy is made here first.
        for ( i in selection ) i.remove("-1")

        // Creates one row per entry of Constant.moduleIds, each starting as four "0" strings, so a
        // module with no checkboxes stays all "0".
        val permissions = Array(Constant.moduleIds.size) { arrayOf("0","0","0","0") }

        // Row i belongs to Constant.moduleIds[i], so rows follow that array's order. The fixed
        // indexes 0 to 19 used below expect the array to list modules in that sequence and to have
        // at least 20 entries; otherwise the unpacking throws ArrayIndexOutOfBoundsException.
        for ( i in permissions.indices ) {
            val modulePermissions = permissions[i]
            // Looks up the checkboxes by module id. If the id has no entry, the result is null,
            // and the safe calls plus "== true" turn all four flags into "0".
            val checkBoxes = activity.permissionCheckBoxes[Constant.moduleIds[i]]
            // Each row is stored in read, create, update, delete order, which does not match the
            // checkbox order. Element 2 feeds read, 1 feeds create, 3 feeds update and 4 feeds
            // delete, and element 0 is never read. For example, if only checkBoxes[2] is checked,
            // the row becomes ["1","0","0","0"].
            modulePermissions[0] = if ( checkBoxes?.get(2)?.isChecked == true ) "1" else "0" // read
            modulePermissions[1] = if ( checkBoxes?.get(1)?.isChecked == true ) "1" else "0" // create
            modulePermissions[2] = if ( checkBoxes?.get(3)?.isChecked == true ) "1" else "0" // update
            modulePermissions[3] = if ( checkBoxes?.get(4)?.isChecked == true ) "1" else "0" // delete
        }

        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The loading overlay appears before the repository call starts and is not hidden anywhere
        // in this handler.
        loadingRl.makeVisible()

        // Gives names to the five selection collections by their position in the list built above.
        val branchList = selection[0]
        val divisionList = selection[1]
        val departmentList = selection[2]
        val positionList = selection[3]
        val employeeList = selection[4]

        // Each module row is split into four named flags only so they can be passed by position.
        // Every value is a plain string, so swapping two names or two row indexes still compiles
        // but sends another module's permissions.
        val branchPermissions = permissions[0]
        val read_branch = branchPermissions[0]
        val create_branch = branchPermissions[1]
        val update_branch = branchPermissions[2]
        val delete_branch = branchPermissions[3]

        val divisionPermissions = permissions[1]
        val read_division = divisionPermissions[0]
        val create_division = divisionPermissions[1]
        val update_division = divisionPermissions[2]
        val delete_division = divisionPermissions[3]

        val departmentPermissions = permissions[2]
        val read_department = departmentPermissions[0]
        val create_department = departmentPermissions[1]
        val update_department = departmentPermissions[2]
        val delete_department = departmentPermissions[3]

        val positionPermissions = permissions[3]
        val read_position = positionPermissions[0]
        val create_position = positionPermissions[1]
        val update_position = positionPermissions[2]
        val delete_position = positionPermissions[3]

        val employeePermissions = permissions[4]
        val read_employee = employeePermissions[0]
        val create_employee = employeePermissions[1]
        val update_employee = employeePermissions[2]
        val delete_employee = employeePermissions[3]

        val rolePermissions = permissions[5]
        val read_role = rolePermissions[0]
        val create_role = rolePermissions[1]
        val update_role = rolePermissions[2]
        val delete_role = rolePermissions[3]

        val taskPermissions = permissions[6]
        val read_task = taskPermissions[0]
        val create_task = taskPermissions[1]
        val update_task = taskPermissions[2]
        val delete_task = taskPermissions[3]

        val absenceRequestPermissions = permissions[7]
        val read_absence_request = absenceRequestPermissions[0]
        val create_absence_request = absenceRequestPermissions[1]
        val update_absence_request = absenceRequestPermissions[2]
        val delete_absence_request = absenceRequestPermissions[3]

        val claimRequestPermissions = permissions[8]
        val read_claim_request = claimRequestPermissions[0]
        val create_claim_request = claimRequestPermissions[1]
        val update_claim_request = claimRequestPermissions[2]
        val delete_claim_request = claimRequestPermissions[3]

        val budgetPermissions = permissions[9]
        val read_budget = budgetPermissions[0]
        val create_budget = budgetPermissions[1]
        val update_budget = budgetPermissions[2]
        val delete_budget = budgetPermissions[3]

        val inventoryPermissions = permissions[10]
        val read_inventory = inventoryPermissions[0]
        val create_inventory = inventoryPermissions[1]
        val update_inventory = inventoryPermissions[2]
        val delete_inventory = inventoryPermissions[3]

        val crmRequestPermissions = permissions[11]
        val read_crm_request = crmRequestPermissions[0]
        val create_crm_request = crmRequestPermissions[1]
        val update_crm_request = crmRequestPermissions[2]
        val delete_crm_request = crmRequestPermissions[3]

        val crmLeadStatusPermissions = permissions[12]
        val read_crm_lead_status = crmLeadStatusPermissions[0]
        val create_crm_lead_status = crmLeadStatusPermissions[1]
        val update_crm_lead_status = crmLeadStatusPermissions[2]
        val delete_crm_lead_status = crmLeadStatusPermissions[3]

        // Row 13 supplies the clocking_request arguments despite the holder's name, so the index,
        // not the variable name, decides which module's flags are sent.
        val raldaRiaPermissions = permissions[13]
        val read_clocking_request = raldaRiaPermissions[0]
        val create_clocking_request = raldaRiaPermissions[1]
        val update_clocking_request = raldaRiaPermissions[2]
        val delete_clocking_request = raldaRiaPermissions[3]

        val kpiPermissions = permissions[14]
        val read_crm_kpi = kpiPermissions[0]
        val create_crm_kpi = kpiPermissions[1]
        val update_crm_kpi = kpiPermissions[2]
        val delete_crm_kpi = kpiPermissions[3]

        val kpi_master_permissions = permissions[15]
        val read_crm_kpi_master = kpi_master_permissions[0]
        val create_crm_kpi_master = kpi_master_permissions[1]
        val update_crm_kpi_master = kpi_master_permissions[2]
        val delete_crm_kpi_master = kpi_master_permissions[3]

        val invoicePermissions = permissions[16]
        val read_crm_invoice =  invoicePermissions[0]
        val create_crm_invoice =  invoicePermissions[1]
        val update_crm_invoice =  invoicePermissions[2]
        val delete_crm_invoice =  invoicePermissions[3]

        val invoiceMasterPermissions = permissions[17]
        val read_crm_invoice_master =  invoiceMasterPermissions[0]
        val create_crm_invoice_master =  invoiceMasterPermissions[1]
        val update_crm_invoice_master =  invoiceMasterPermissions[2]
        val delete_crm_invoice_master =  invoiceMasterPermissions[3]

        val schedulePermissions = permissions[18]
        val read_crm_schedule =  schedulePermissions[0]
        val create_crm_schedule =  schedulePermissions[1]
        val update_crm_schedule =  schedulePermissions[2]
        val delete_crm_schedule =  schedulePermissions[3]

        // Row 19 is the last row unpacked. Any module ids past the twentieth still get a row built
        // above, but that row is never passed on.
        val crm_news_permissions = permissions[19]
        val read_crm_news =  crm_news_permissions[0]
        val create_crm_news =  crm_news_permissions[1]
        val update_crm_news =  crm_news_permissions[2]
        val delete_crm_news =  crm_news_permissions[3]

        // roleLazies provides the roleRepository used by both the create and the update branch.
        val lazies = activity.roleLazies

        // A null companyRoleId leads to creating a new role; otherwise the role with that id is
        // updated. Both calls take identical arguments apart from the leading id, including the
        // fixed strings "1" to "21" without "5" placed before the selection lists. Any change to
        // the argument list must be made to both calls in the same order.
        if ( activity.companyRoleId == null ) {
            // ADD METHOD
            lazies.roleRepository.createRole(
                    roleName,
                    allowMngPackage,
                    allowInsertLog,
                    allowViewReport,
                    allowViewMibeRen,
                    allowCancelTrip,
                    allowAbortTrip,
                    allowMngBulletin,
                    allowMngSettlement,
                    allowMngClaimType,
                    "1",
                    "2",
                    "3",
                    "4",
                    "6",
                    "7",
                    "8",
                    "9",
                    "10",
                    "11",
                    "12",
                    "13",
                    "14",
                    "15",
                    "16",
                    "17",
                    "18",
                    "19",
                    "20",
                    "21",
                    branchList,
                    divisionList,
                    departmentList,
                    positionList,
                    employeeList,
                    read_branch,
                    create_branch,
                    update_branch,
                    delete_branch,
                    read_division,
                    create_division,
                    update_division,
                    delete_division,
                    read_department,
                    create_department,
                    update_department,
                    delete_department,
                    read_position,
                    create_position,
                    update_position,
                    delete_position,
                    read_employee,
                    create_employee,
                    update_employee,
                    delete_employee,
                    read_role,
                    create_role,
                    update_role,
                    delete_role,
                    read_task,
                    create_task,
                    update_task,
                    delete_task,
                    read_absence_request,
                    create_absence_request,
                    update_absence_request,
                    delete_absence_request,
                    read_claim_request,
                    create_claim_request,
                    update_claim_request,
                    delete_claim_request,
                    read_budget,
                    create_budget,
                    update_budget,
                    delete_budget,
                    read_inventory,
                    create_inventory,
                    update_inventory,
                    delete_inventory,
                    read_crm_request,
                    create_crm_request,
                    update_crm_request,
                    delete_crm_request,
                    read_crm_lead_status,
                    create_crm_lead_status,
                    update_crm_lead_status,
                    delete_crm_lead_status,
                    read_clocking_request,
                    create_clocking_request,
                    update_clocking_request,
                    delete_clocking_request,
                    read_crm_kpi,
                    create_crm_kpi,
                    update_crm_kpi,
                    delete_crm_kpi,
                    read_crm_kpi_master,
                    create_crm_kpi_master,
                    update_crm_kpi_master,
                    delete_crm_kpi_master,
                    read_crm_invoice,
                    create_crm_invoice,
                    update_crm_invoice,
                    delete_crm_invoice,
                    read_crm_invoice_master,
                    create_crm_invoice_master,
                    update_crm_invoice_master,
                    delete_crm_invoice_master,
                    read_crm_schedule,
                    create_crm_schedule,
                    update_crm_schedule,
                    delete_crm_schedule,
                    read_crm_news,
                    create_crm_news,
                    update_crm_news,
                    delete_crm_news
            )
        } else {
            // The property is read again and asserted non-null because the null check above cannot
            // smart-cast a property of another object. If the property became null between the two
            // reads, this line would throw NullPointerException.
            val companyRoleId = activity.companyRoleId!!
            // This call differs from the create call only by passing companyRoleId first; every
            // later argument is the same value in the same position.
            lazies.roleRepository.updateRole(
                    companyRoleId,
                    roleName,
                    allowMngPackage,
                    allowInsertLog,
                    allowViewReport,
                    allowViewMibeRen,
                    allowCancelTrip,
                    allowAbortTrip,
                    allowMngBulletin,
                    allowMngSettlement,
                    allowMngClaimType,
                    "1",
                    "2",
                    "3",
                    "4",
                    "6",
                    "7",
                    "8",
                    "9",
                    "10",
                    "11",
                    "12",
                    "13",
                    "14",
                    "15",
                    "16",
                    "17",
                    "18",
                    "19",
                    "20",
                    "21",
                    branchList,
                    divisionList,
                    departmentList,
                    positionList,
                    employeeList,
                    read_branch,
                    create_branch,
                    update_branch,
                    delete_branch,
                    read_division,
                    create_division,
                    update_division,
                    delete_division,
                    read_department,
                    create_department,
                    update_department,
                    delete_department,
                    read_position,
                    create_position,
                    update_position,
                    delete_position,
                    read_employee,
                    create_employee,
                    update_employee,
                    delete_employee,
                    read_role,
                    create_role,
                    update_role,
                    delete_role,
                    read_task,
                    create_task,
                    update_task,
                    delete_task,
                    read_absence_request,
                    create_absence_request,
                    update_absence_request,
                    delete_absence_request,
                    read_claim_request,
                    create_claim_request,
                    update_claim_request,
                    delete_claim_request,
                    read_budget,
                    create_budget,
                    update_budget,
                    delete_budget,
                    read_inventory,
                    create_inventory,
                    update_inventory,
                    delete_inventory,
                    read_crm_request,
                    create_crm_request,
                    update_crm_request,
                    delete_crm_request,
                    read_crm_lead_status,
                    create_crm_lead_status,
                    update_crm_lead_status,
                    delete_crm_lead_status,
                    read_clocking_request,
                    create_clocking_request,
                    update_clocking_request,
                    delete_clocking_request,
                    read_crm_kpi,
                    create_crm_kpi,
                    update_crm_kpi,
                    delete_crm_kpi,
                    read_crm_kpi_master,
                    create_crm_kpi_master,
                    update_crm_kpi_master,
                    delete_crm_kpi_master,
                    read_crm_invoice,
                    create_crm_invoice,
                    update_crm_invoice,
                    delete_crm_invoice,
                    read_crm_invoice_master,
                    create_crm_invoice_master,
                    update_crm_invoice_master,
                    delete_crm_invoice_master,
                    read_crm_schedule,
                    create_crm_schedule,
                    update_crm_schedule,
                    delete_crm_schedule,
                    read_crm_news,
                    create_crm_news,
                    update_crm_news,
                    delete_crm_news
            )
        }
    }
}
