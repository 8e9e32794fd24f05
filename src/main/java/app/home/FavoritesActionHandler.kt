/*
 * Routes a tap on a home-screen favorites shortcut to its screen. A non-null feature is first
 * resolved through FavoritesConfig.featureTargets to an activity class. It then passes a
 * maintenance check against the fragment's modules and, for some role types, a permission check
 * against the fragment's homeData role data. Only then does it either start that activity or start
 * a repository load. A null feature opens FavoritesActivity after a maintenance check of its own.
 * All state is read from or written to the HomeFragment passed in, including its favoritesFeature
 * field.
 */
package app.home

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.Toast
import app.core.ui.FavoritesConfig
import app.network.api.checkMaintenance
import app.network.api.findViewCached
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.absence.AbsenceActivity
import co.evnero.bosscompany.module.branch.BranchActivity
import co.evnero.bosscompany.module.budget.BudgetActivity
import co.evnero.bosscompany.module.bulletin.BulletinActivity
import co.evnero.bosscompany.module.cashflow.CashFlowActivity
import co.evnero.bosscompany.module.claim.ClaimActivity
import co.evnero.bosscompany.module.raldaria.RaldaRiaActivity
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.department.DepartmentActivity
import co.evnero.bosscompany.module.division.DivisionActivity
import co.evnero.bosscompany.module.filesharing.FileActivity
import co.evnero.bosscompany.module.globaltrip.GlobalTripActivity
import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity
import co.evnero.bosscompany.module.history.budget.BudgetHistoryActivity
import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity
import co.evnero.bosscompany.module.history.raldaria.RaldaRiaHistoryActivity
import co.evnero.bosscompany.module.history.task.TaskHistoryActivity
import co.evnero.bosscompany.module.history.trip.TripHistoryActivity
import co.evnero.bosscompany.module.history.working.SybeRoActivity
import co.evnero.bosscompany.module.home.favorites.FavoritesActivity
import co.evnero.bosscompany.module.insertlog.InsertLogActivity
import co.evnero.bosscompany.module.inventory.InventoryActivity
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import co.evnero.bosscompany.module.livetrip.MibeRenActivity
import co.evnero.bosscompany.module.position.PositionActivity
import co.evnero.bosscompany.module.role.RoleActivity
import co.evnero.bosscompany.module.task.TaskActivity

/**
 * Keeps no state of its own: each call reads the fragment's modules, viewModel and homeData at tap
 * time, and requireActivity throws IllegalStateException if the fragment is no longer attached to
 * an activity.
 */
class FavoritesActionHandler(private val fragment: HomeFragment) : FavoritesFeatureListener {

    /**
     * Returns at the first failed gate, so each call ends with at most one of these: a silent
     * stop, the no-permission toast, a repository load, or an activity start.
     */
    override fun onFeatureSelected(feature: FavoritesFeature?) {
        if (null != feature) {
            val activity = fragment.requireActivity()
            // If the feature has no entry in featureTargets, or the entry's targetActivity is
            // null, both branches below are skipped and the tap does nothing.
            val targetActivity = FavoritesConfig.featureTargets[feature]?.targetActivity
            if (null != targetActivity) {
                val modules = fragment.modules
                // Each target maps to a string code for checkMaintenance. The eight history
                // screens all pass "20", so one code gates them together. A class not listed here
                // takes the else branch and is never blocked for maintenance. Example: a feature
                // targeting TaskActivity calls checkMaintenance with "11". Only if that returns
                // false does the code go on.
                val maintenance = when (targetActivity) {
                    RoleActivity::class.java -> checkMaintenance(activity, modules, "7")
                    InsertLogActivity::class.java -> checkMaintenance(activity, modules, "8")
                    AbsenceActivity::class.java -> checkMaintenance(activity, modules, "9")
                    MibeRenActivity::class.java -> checkMaintenance(activity, modules, "29")
                    GlobalTripActivity::class.java -> checkMaintenance(activity, modules, "28")
                    RaldaRiaActivity::class.java -> checkMaintenance(activity, modules, "30")
                    BranchActivity::class.java -> checkMaintenance(activity, modules, "3")
                    DivisionActivity::class.java -> checkMaintenance(activity, modules, "4")
                    DepartmentActivity::class.java -> checkMaintenance(activity, modules, "5")
                    PositionActivity::class.java -> checkMaintenance(activity, modules, "6")
                    ClaimActivity::class.java -> checkMaintenance(activity, modules, "10")
                    TaskActivity::class.java -> checkMaintenance(activity, modules, "11")
                    InventoryActivity::class.java -> checkMaintenance(activity, modules, "14")
                    BudgetActivity::class.java -> checkMaintenance(activity, modules, "13")
                    CrmActivity::class.java -> checkMaintenance(activity, modules, "15")
                    FileActivity::class.java -> checkMaintenance(activity, modules, "12")
                    KpiActivity::class.java -> checkMaintenance(activity, modules, "16")
                    InvoiceDashboardActivity::class.java -> checkMaintenance(activity, modules, "17")
                    CashFlowActivity::class.java -> checkMaintenance(activity, modules, "18")
                    BulletinActivity::class.java -> checkMaintenance(activity, modules, "23")
                    ClockingHistoryActivity::class.java -> checkMaintenance(activity, modules, "20")
                    TripHistoryActivity::class.java -> checkMaintenance(activity, modules, "20")
                    SybeRoActivity::class.java -> checkMaintenance(activity, modules, "20")
                    TaskHistoryActivity::class.java -> checkMaintenance(activity, modules, "20")
                    AbsenceHistoryActivity::class.java -> checkMaintenance(activity, modules, "20")
                    ClaimHistoryActivity::class.java -> checkMaintenance(activity, modules, "20")
                    BudgetHistoryActivity::class.java -> checkMaintenance(activity, modules, "20")
                    RaldaRiaHistoryActivity::class.java -> checkMaintenance(activity, modules, "20")
                    else -> false
                }
                // A true result ends the call before the permission check or any navigation.
                if (maintenance) {
                    return
                }
                // Role-restricted users need the matching module or role permission
                if (fragment.viewModel.getRoleType() == "") {
                    // Starts false, so if homeData or its roleData is null the let block is
                    // skipped and the user gets the no-permission toast.
                    var hasPermission = false
                    fragment.homeData?.roleData?.let { roleData ->
                        val targetActivityPermission =
                            FavoritesConfig.featureTargets[feature]?.targetActivity
                        // Module-based branches take the first companyRoleModules entry whose
                        // moduleID matches and compare its view. If the list is null or no entry
                        // matches, view is null, the comparison is false, and access is refused.
                        if (targetActivityPermission == RoleActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == InsertLogActivity::class.java) {
                            // InsertLogActivity reads a flag on companyRoles rather than a module
                            // entry. A null companyRoles makes the comparison false.
                            hasPermission = roleData.companyRoles?.allowDepartment == ""
                        } else if (targetActivityPermission == AbsenceActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == MibeRenActivity::class.java || targetActivityPermission == GlobalTripActivity::class.java) {
                            hasPermission = roleData.companyRoles?.allowViewMibeRen == ""
                        } else if (targetActivityPermission == RaldaRiaActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == BranchActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == DivisionActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == DepartmentActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == PositionActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == ClaimActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == TaskActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == InventoryActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == BudgetActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == CrmActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == FileActivity::class.java) {
                            // FileActivity is granted whenever roleData is present, without
                            // reading any module or flag.
                            hasPermission = true
                        } else if (targetActivityPermission == ClockingHistoryActivity::class.java || targetActivityPermission == TripHistoryActivity::class.java || targetActivityPermission == SybeRoActivity::class.java || targetActivityPermission == TaskHistoryActivity::class.java || targetActivityPermission == AbsenceHistoryActivity::class.java || targetActivityPermission == ClaimHistoryActivity::class.java || targetActivityPermission == BudgetHistoryActivity::class.java || targetActivityPermission == RaldaRiaHistoryActivity::class.java) {
                            // All eight history screens share allowViewReport, matching the single
                            // "20" code they share in the maintenance check.
                            hasPermission = roleData.companyRoles?.allowViewReport == ""
                        } else if (targetActivityPermission == KpiActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == InvoiceDashboardActivity::class.java) {
                            val view =
                                roleData.companyRoleModules?.firstOrNull { it.moduleID == "" }?.view
                            hasPermission = view == ""
                        } else if (targetActivityPermission == CashFlowActivity::class.java) {
                            // CashFlowActivity, like FileActivity, is granted whenever roleData
                            // exists. A target matched by none of these branches, such as
                            // BulletinActivity, leaves hasPermission false and is refused whenever
                            // this role check runs.
                            hasPermission = true
                        }
                    }
                    // The refusal is shown and the call stops before any loading view, repository
                    // call or activity start.
                    if (!hasPermission) {
                        Toast.makeText(
                            fragment.activity,
                            R.string.you_have_no_permission_to_perform_this_action,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                // CRM, KPI and invoice targets start no activity in this method. Each shows the
                // loadingRl view, stores the feature on the fragment and asks the repository for
                // that module's data. Any screen change after that happens outside this handler.
                if (FavoritesConfig.featureTargets[feature]?.targetActivity == CrmActivity::class.java) {
                    val loadingRl = fragment.findViewCached<RelativeLayout>(R.id.loadingRl)
                    // Called through a safe call, so if loadingRl is not found the overlay is
                    // skipped but the load still runs.
                    loadingRl?.makeVisible()
                    // Set before the load is requested, so fragment.favoritesFeature already holds
                    // this feature when loadCrmData begins.
                    fragment.favoritesFeature = feature
                    fragment.viewModel.repository.loadCrmData()
                } else if (FavoritesConfig.featureTargets[feature]?.targetActivity == KpiActivity::class.java) {
                    val loadingRl = fragment.findViewCached<RelativeLayout>(R.id.loadingRl)
                    loadingRl?.makeVisible()
                    // Same order as the CRM branch: overlay, then stored feature, then
                    // loadKpiData.
                    fragment.favoritesFeature = feature
                    fragment.viewModel.repository.loadKpiData()
                } else if (FavoritesConfig.featureTargets[feature]?.targetActivity == InvoiceDashboardActivity::class.java) {
                    val loadingRl = fragment.findViewCached<RelativeLayout>(R.id.loadingRl)
                    loadingRl?.makeVisible()
                    // Same order again, ending with loadInvoiceData.
                    fragment.favoritesFeature = feature
                    fragment.viewModel.repository.loadInvoiceData()
                } else {
                    // Every other resolved target, for example TaskActivity or BulletinActivity,
                    // is launched directly with an explicit Intent.
                    val targetActivity = FavoritesConfig.featureTargets[feature]?.targetActivity
                    val intent = Intent(fragment.requireActivity(), targetActivity)
                    // The chosen feature goes to the started activity under the key
                    // "favoritesFeature" as its toString form.
                    intent.putExtra("favoritesFeature", feature.toString())
                    fragment.startActivity(intent)
                }
            }
        } else {
            // Reached only when the feature is null. No featureTargets lookup or permission check
            // happens on this path.
            val activity = fragment.requireActivity()
            // Uses code "32", which no target in the when above uses, so this path is gated
            // separately from every feature screen.
            val maintenance = checkMaintenance(activity, fragment.modules, "32")
            if (maintenance) {
                return
            }
            // Started only after the maintenance check returns false.
            val intent = Intent(fragment.requireActivity(), FavoritesActivity::class.java)
            fragment.startActivity(intent)
        }
    }
}
