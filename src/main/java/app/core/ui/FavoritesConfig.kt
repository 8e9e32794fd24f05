/*
 * Maps each favorites feature to the screen that opens it, and sorts those features into titled
 * groups. featureTargets turns a FavoritesFeature into an ActivityLink built from a string
 * resource, a drawable resource and the activity class to start. The per-module lists name which
 * features belong together, and featureGroups pairs each list with its own title and icon as a
 * FavoritesGroup. A caller can walk featureGroups for grouping and order, then look up each
 * feature in featureTargets for its label, icon and target, so both structures must change
 * together when a feature is added. The object also holds a reassignable base address and fixed
 * index ranges for reading the fields of a date-time text.
 */
package app.core.ui

import app.ui.model.ActivityLink
import app.ui.model.FavoritesGroup
import app.ui.model.FileLocation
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
import co.evnero.bosscompany.module.insertlog.InsertLogActivity
import co.evnero.bosscompany.module.inventory.InventoryActivity
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import co.evnero.bosscompany.module.livetrip.MibeRenActivity
import co.evnero.bosscompany.module.news.NewsActivity
import co.evnero.bosscompany.module.position.PositionActivity
import co.evnero.bosscompany.module.role.RoleActivity
import co.evnero.bosscompany.module.schedule.ScheduleActivity
import co.evnero.bosscompany.module.task.TaskActivity
import java.util.HashMap

/**
 * Being a Kotlin object, this has one shared instance, created on first access to any member. All
 * the initializers below then run top to bottom, so the map, the lists and featureGroups are built
 * together. featureGroups reads the per-module lists while it is built, so those lists stay
 * declared above it.
 */
object FavoritesConfig {
    /**
     * This is the only var in the object, so any code can reassign it, and every later read of
     * FavoritesConfig.baseUrl sees the newest value through the single instance. The value ends in
     * a slash, so a path appended to it by plain concatenation needs no leading slash, or the
     * result holds two in a row.
     */
    var baseUrl = "http://www.service-portal.example/"

    /**
     * Kotlin ranges built with .. include both ends, so 0..3 holds four values (0, 1, 2, 3) and
     * each of the other ranges holds two. The values 4, 7, 10, 13 and 16 fall in none of them.
     * They are the positions of the year, month, day, hour, minute and second in a text of the form
     * "yyyy-MM-dd HH:mm:ss".
     */
    val yearRange = 0..3
    /**
     * Each range from here down holds two values (end minus start plus one, e.g. 15 - 14 + 1 = 2),
     * so String.substring(range), which includes the end index, yields two characters. Listing
     * minutes before months changes nothing, because each range is a fixed constant read on its
     * own.
     */
    val minuteRange = 14..15
    /**
     * The month digits sit right after the first hyphen at index 4. Only the positions matter, so
     * a text with another separator at index 4 still gives the same two characters.
     */
    val monthRange = 5..6
    /**
     * The day digits follow the second hyphen at index 7. The space at index 10 separates the date
     * half from the time half and is read by none of these ranges.
     */
    val dayRange = 8..9
    /**
     * A date-only text such as "yyyy-MM-dd" has 10 characters, so its last index is 9. Calling
     * substring(hourRange) on it would throw StringIndexOutOfBoundsException, because index 12
     * lies past the end. Only texts that carry the time part can be read with this range and the
     * two below it.
     */
    val hourRange = 11..12
    /**
     * The highest index among all the ranges is 18, so reading every field needs a text of at
     * least 19 characters. Anything after index 18, such as a fraction of a second or a zone
     * suffix, is simply not covered by any range. The pieces come out as text, so turning them
     * into numbers is left to whoever uses them.
     */
    val secondRange = 17..18

    /**
     * Each entry binds a feature to its label string, its icon drawable and the activity class to
     * open. Many features share one activity class: every budget entry targets BudgetActivity and
     * every CRM entry targets CrmActivity. The class alone therefore cannot tell which feature was
     * picked; the feature key itself has to travel with it if the screen should open in a specific
     * mode. Keys are unique here, but hashMapOf would silently keep the later pair if one were
     * repeated. Iterating a HashMap does not follow the order written below, so display order
     * comes from featureGroups instead. Every feature named in the group lists has an entry here,
     * so looking up a grouped feature does not return null. A feature missing from the map would
     * give null from get. The declared type is a mutable HashMap, so code holding it can put or
     * remove entries even though the property itself is a val.
     */
    val featureTargets: HashMap<FavoritesFeature, ActivityLink> = hashMapOf(
            FavoritesFeature.ROLE to ActivityLink(R.string.role,
                    R.drawable.ic_view_role, RoleActivity::class.java),
            FavoritesFeature.CREATE_ROLE to ActivityLink(R.string.add_role,
                    R.drawable.ic_create_role, RoleActivity::class.java),
            FavoritesFeature.INSERT_LOG to ActivityLink(R.string.insert_log,
                    R.drawable.ic_insert_log_, InsertLogActivity::class.java),
            FavoritesFeature.ABSENCE to ActivityLink(R.string.absence,
                    R.drawable.ic_view_absence, AbsenceActivity::class.java),
            FavoritesFeature.CREATE_ABSENCE to ActivityLink(R.string.absence_request,
                    R.drawable.ic_create_absence, AbsenceActivity::class.java),
            FavoritesFeature.LIVE_TRIP to ActivityLink(R.string.live_trip,
                    R.drawable.ic_live_trip_, MibeRenActivity::class.java),
            FavoritesFeature.GLOBAL_TRIP to ActivityLink(R.string.global_trip,
                    R.drawable.ic_global_trip, GlobalTripActivity::class.java),
            FavoritesFeature.CLOCKING_REQUEST to ActivityLink(R.string.clocking_request,
                    R.drawable.ic_view_clocking_request, RaldaRiaActivity::class.java),
            FavoritesFeature.BRANCH to ActivityLink(R.string.branch,
                    R.drawable.ic_view_branch_, BranchActivity::class.java),
            FavoritesFeature.CREATE_BRANCH to ActivityLink(R.string.add_branch,
                    R.drawable.ic_create_branch, BranchActivity::class.java),
            FavoritesFeature.DIVISION to ActivityLink(R.string.division,
                    R.drawable.ic_view_division, DivisionActivity::class.java),
            FavoritesFeature.CREATE_DIVISION to ActivityLink(R.string.add_division,
                    R.drawable.ic_create_division, DivisionActivity::class.java),
            FavoritesFeature.DEPARTMENT to ActivityLink(R.string.department,
                    R.drawable.ic_view_department, DepartmentActivity::class.java),
            FavoritesFeature.CREATE_DEPARTMENT to ActivityLink(R.string.add_department,
                    R.drawable.ic_create_department, DepartmentActivity::class.java),
            FavoritesFeature.POSITION to ActivityLink(R.string.position,
                    R.drawable.ic_view_position, PositionActivity::class.java),
            FavoritesFeature.CREATE_POSITION to ActivityLink(R.string.add_position,
                    R.drawable.ic_create_position, PositionActivity::class.java),
            FavoritesFeature.CLAIM to ActivityLink(R.string.claim,
                    R.drawable.ic_view_claim, ClaimActivity::class.java),
            FavoritesFeature.CREATE_CLAIM to ActivityLink(R.string.claim_request,
                    R.drawable.ic_create_claim_, ClaimActivity::class.java),
            FavoritesFeature.TASK to ActivityLink(R.string.task,
                    R.drawable.ic_view_task_, TaskActivity::class.java),
            FavoritesFeature.CREATE_TASK to ActivityLink(R.string.new_task,
                    R.drawable.ic_create_task, TaskActivity::class.java),
            FavoritesFeature.INVENTORY to ActivityLink(R.string.inventory,
                    R.drawable.ic_view_inventory, InventoryActivity::class.java),
            FavoritesFeature.CREATE_INVENTORY to ActivityLink(R.string.new_inventory,
                    R.drawable.ic_create_inventory, InventoryActivity::class.java),
            FavoritesFeature.BUDGET_DASHBOARD to ActivityLink(R.string.budget,
                    R.drawable.ic_dashboard_budget, BudgetActivity::class.java),
            FavoritesFeature.BUDGET_LIST to ActivityLink(R.string.budget_list,
                    R.drawable.ic_view_budget_list, BudgetActivity::class.java),
            FavoritesFeature.CREATE_BUDGET_LIST to ActivityLink(R.string.create_budget,
                    R.drawable.ic_create_budget_list_, BudgetActivity::class.java),
            FavoritesFeature.BUDGET_USAGE to ActivityLink(R.string.budget_usage,
                    R.drawable.ic_view_budget_usage, BudgetActivity::class.java),
            FavoritesFeature.CREATE_BUDGET_USAGE to ActivityLink(R.string.budget_request,
                    R.drawable.ic_create_budget_usage, BudgetActivity::class.java),
            FavoritesFeature.BUDGET_CATEGORY to ActivityLink(R.string.budget_category,
                    R.drawable.ic_view_budget_category, BudgetActivity::class.java),
            FavoritesFeature.CREATE_BUDGET_CATEGORY to ActivityLink(R.string.new_budget_category,
                    R.drawable.ic_create_budget_category_, BudgetActivity::class.java),
            FavoritesFeature.CRM_DASHBOARD to ActivityLink(R.string.crm,
                    R.drawable.ic_dashboard_crm, CrmActivity::class.java),
            FavoritesFeature.CRM_STATISTIC to ActivityLink(R.string.leads_summary,
                    R.drawable.ic_crm_statistic, CrmActivity::class.java),
            FavoritesFeature.LEADS_BOOK to ActivityLink(R.string.leads_book,
                    R.drawable.ic_leads_book_, CrmActivity::class.java),
            FavoritesFeature.LEADS to ActivityLink(R.string.leads,
                    R.drawable.ic_view_leads, CrmActivity::class.java),
            FavoritesFeature.CREATE_LEAD to ActivityLink(R.string.new_lead,
                    R.drawable.ic_create_leads, CrmActivity::class.java),
            FavoritesFeature.CREATE_LEAD_COMPANY to ActivityLink(R.string.new_lead_company,
                    R.drawable.ic_create_company_, CrmActivity::class.java),
            FavoritesFeature.LEAD_STATUS to ActivityLink(R.string.lead_status,
                    R.drawable.ic_leads_status, CrmActivity::class.java),
            FavoritesFeature.CREATE_LEAD_STATUS to ActivityLink(R.string.new_lead_status,
                    R.drawable.ic_create_leads_status, CrmActivity::class.java),
            FavoritesFeature.FILE_SHARING to ActivityLink(R.string.file_sharing,
                    R.drawable.ic_file_sharing, FileActivity::class.java),
            FavoritesFeature.CLOCKING_HISTORY to ActivityLink(R.string.clocking_history,
                    R.drawable.ic_clocking_history, ClockingHistoryActivity::class.java),
            FavoritesFeature.TRIP_HISTORY to ActivityLink(R.string.trip_history,
                    R.drawable.ic_trip_history, TripHistoryActivity::class.java),
            FavoritesFeature.WORKING_HISTORY to ActivityLink(R.string.working_history,
                    R.drawable.ic_working_history_, SybeRoActivity::class.java),
            FavoritesFeature.TASK_HISTORY to ActivityLink(R.string.task_history,
                    R.drawable.ic_task_history, TaskHistoryActivity::class.java),
            FavoritesFeature.ABSENCE_HISTORY to ActivityLink(R.string.absence_history,
                    R.drawable.ic_absence_history_, AbsenceHistoryActivity::class.java),
            FavoritesFeature.CLAIM_HISTORY to ActivityLink(R.string.claim_history,
                    R.drawable.ic_claim_history_, ClaimHistoryActivity::class.java),
            FavoritesFeature.BUDGET_HISTORY to ActivityLink(R.string.budget_history,
                    R.drawable.ic_budget_history_, BudgetHistoryActivity::class.java),
            FavoritesFeature.CLOCKING_REQUEST_HISTORY to ActivityLink(R.string.clocking_request_history,
                    R.drawable.ic_clocking_request_, RaldaRiaHistoryActivity::class.java),
            FavoritesFeature.KPI_DASHBOARD to ActivityLink(R.string.kpi_dashboard,
                    R.drawable.ic_fav_kpi_master, KpiActivity::class.java),
            FavoritesFeature.CREATE_KPI to ActivityLink(R.string.new_kpi,
                    R.drawable.ic_new_kpi, KpiActivity::class.java),
            FavoritesFeature.KPI_MASTER to ActivityLink(R.string.kpi_master,
                    R.drawable.ic_fav_kpi_master_, KpiActivity::class.java),
            FavoritesFeature.CREATE_KPI_INDICATOR to ActivityLink(R.string.new_indicator,
                    R.drawable.ic_fav_kpi_new_indicator, KpiActivity::class.java),
            FavoritesFeature.CREATE_KPI_PERIOD to ActivityLink(R.string.new_periode,
                    R.drawable.ic_fav_kpi_new_period, KpiActivity::class.java),
            FavoritesFeature.CREATE_KPI_TEMPLATE to ActivityLink(R.string.new_template,
                    R.drawable.ic_fav_kpi_new_template, KpiActivity::class.java),
            FavoritesFeature.KPI_GROWTH to ActivityLink(R.string.kpi_growth,
                    R.drawable.ic_fav_kpi_new_growth_score, KpiActivity::class.java),
            FavoritesFeature.KPI_REPORTS to ActivityLink(R.string.kpi_reports,
                    R.drawable.ic_fav_kpi_reports, KpiActivity::class.java),
            FavoritesFeature.INVOICE_DASHBOARD to ActivityLink(R.string.invoice_dashboard,
                    R.drawable.ic_invoicing, InvoiceDashboardActivity::class.java),
            FavoritesFeature.CREATE_INVOICE to ActivityLink(R.string.new_invoice,
                    R.drawable.ic_new_invoicing, InvoiceDashboardActivity::class.java),
            FavoritesFeature.INVOICE_MASTER to ActivityLink(R.string.invoice_master,
                    R.drawable.ic_view_invoicing, InvoiceDashboardActivity::class.java),
            FavoritesFeature.CREATE_PRODUCT to ActivityLink(R.string.create_product,
                    R.drawable.ic_add_product, InvoiceDashboardActivity::class.java),
            FavoritesFeature.PRODUCT_MASTER to ActivityLink(R.string.product_master,
                    R.drawable.ic_view_product, InvoiceDashboardActivity::class.java),
            FavoritesFeature.CREATE_CLIENT to ActivityLink(R.string.create_client,
                    R.drawable.ic_new_client, InvoiceDashboardActivity::class.java),
            FavoritesFeature.CLIENT_MASTER to ActivityLink(R.string.client_master,
                    R.drawable.ic_view_client, InvoiceDashboardActivity::class.java),
            FavoritesFeature.BULLETIN to ActivityLink(R.string.bulletin,
                    R.drawable.ic_bulletin, BulletinActivity::class.java),
            FavoritesFeature.CASH_FLOW_DASHBOARD to ActivityLink(R.string.cash_flow_dashboard,
                    R.drawable.ic_cashflow_dashboard, CashFlowActivity::class.java),
            FavoritesFeature.CASH_FLOW_TRANSACTION_CATEGORY to ActivityLink(R.string.cash_flow_transaction_category,
                    R.drawable.ic_transaction_category, CashFlowActivity::class.java),
            FavoritesFeature.CASH_FLOW_IMPORTANT_TRANSACTION to ActivityLink(R.string.cash_flow_important_transaction,
                    R.drawable.ic_important_transaction, CashFlowActivity::class.java),
            FavoritesFeature.CASH_FLOW_EXPORT_DATA to ActivityLink(R.string.cash_flow_export_data,
                    R.drawable.ic_export_cashflow, CashFlowActivity::class.java),
            FavoritesFeature.CASH_FLOW_PERIOD_STATISTIC to ActivityLink(R.string.cash_flow_period_statistic,
                    R.drawable.ic_period_statistic, CashFlowActivity::class.java),
            FavoritesFeature.CASH_FLOW_CATEGORY_STATISTIC to ActivityLink(R.string.cash_flow_category_statistic,
                    R.drawable.ic_category_statistic, CashFlowActivity::class.java),
            FavoritesFeature.CREATE_CASH_FLOW_TRANSACTION to ActivityLink(R.string.create_cash_flow_transaction,
                    R.drawable.ic_cashflow_new_transaction, CashFlowActivity::class.java),
            FavoritesFeature.CREATE_CASH_FLOW_CATEGORY to ActivityLink(R.string.create_cash_flow_category,
                    R.drawable.ic_add_new_category, CashFlowActivity::class.java),
            FavoritesFeature.SCHEDULE to ActivityLink(R.string.schedule,
                    R.drawable.ic_view_schedule, ScheduleActivity::class.java),
            FavoritesFeature.CREATE_SCHEDULE to ActivityLink(R.string.add_schedule,
                    R.drawable.ic_add_schedule, ScheduleActivity::class.java),
            FavoritesFeature.NEWS to ActivityLink(R.string.news,
                    R.drawable.ic_view_news, NewsActivity::class.java),
            FavoritesFeature.CREATE_NEWS to ActivityLink(R.string.add_news,
                    R.drawable.ic_add_news, NewsActivity::class.java)
    )

    /**
     * The largest group, mixing organisation setup (branch, division, department, position, role)
     * with absence, trip, clocking request and log features. Each view feature is listed directly
     * before its matching create feature, and that pairing is kept across the lists below.
     */
    val generalFeatures = listOf(
            FavoritesFeature.ROLE,
            FavoritesFeature.CREATE_ROLE,
            FavoritesFeature.INSERT_LOG,
            FavoritesFeature.ABSENCE,
            FavoritesFeature.CREATE_ABSENCE,
            FavoritesFeature.LIVE_TRIP,
            FavoritesFeature.GLOBAL_TRIP,
            FavoritesFeature.CLOCKING_REQUEST,
            FavoritesFeature.BRANCH,
            FavoritesFeature.CREATE_BRANCH,
            FavoritesFeature.DIVISION,
            FavoritesFeature.CREATE_DIVISION,
            FavoritesFeature.DEPARTMENT,
            FavoritesFeature.CREATE_DEPARTMENT,
            FavoritesFeature.POSITION,
            FavoritesFeature.CREATE_POSITION
    )

    /**
     * Claim features in view-then-create order; both keys map to ClaimActivity with different
     * labels and icons.
     */
    val claimFeatures = listOf(
            FavoritesFeature.CLAIM,
            FavoritesFeature.CREATE_CLAIM
    )

    /**
     * Task features in view-then-create order; both keys open TaskActivity.
     */
    val taskFeatures = listOf(
            FavoritesFeature.TASK,
            FavoritesFeature.CREATE_TASK
    )

    /**
     * Inventory features in view-then-create order; both keys open InventoryActivity.
     */
    val inventoryFeatures = listOf(
            FavoritesFeature.INVENTORY,
            FavoritesFeature.CREATE_INVENTORY
    )

    /**
     * The budget dashboard comes first, then each budget area as a view and create pair: list,
     * usage and category. All seven keys open BudgetActivity.
     */
    val budgetFeatures = listOf(
            FavoritesFeature.BUDGET_DASHBOARD,
            FavoritesFeature.BUDGET_LIST,
            FavoritesFeature.CREATE_BUDGET_LIST,
            FavoritesFeature.BUDGET_USAGE,
            FavoritesFeature.CREATE_BUDGET_USAGE,
            FavoritesFeature.BUDGET_CATEGORY,
            FavoritesFeature.CREATE_BUDGET_CATEGORY
    )

    /**
     * CRM features start with the dashboard and statistics, then leads, lead companies and lead
     * statuses. All eight keys share CrmActivity.
     */
    val crmFeatures = listOf(
            FavoritesFeature.CRM_DASHBOARD,
            FavoritesFeature.CRM_STATISTIC,
            FavoritesFeature.LEADS_BOOK,
            FavoritesFeature.LEADS,
            FavoritesFeature.CREATE_LEAD,
            FavoritesFeature.CREATE_LEAD_COMPANY,
            FavoritesFeature.LEAD_STATUS,
            FavoritesFeature.CREATE_LEAD_STATUS
    )

    /**
     * A one-item list, so its group in featureGroups holds a single feature, FILE_SHARING, which
     * opens FileActivity.
     */
    val fileSharingFeatures = listOf(
            FavoritesFeature.FILE_SHARING
    )

    /**
     * Unlike the module lists, each history feature opens its own activity class, so the class
     * alone does tell these eight apart. WORKING_HISTORY is mapped to SybeRoActivity, as the map
     * above shows.
     */
    val historyFeatures = listOf(
            FavoritesFeature.CLOCKING_HISTORY,
            FavoritesFeature.TRIP_HISTORY,
            FavoritesFeature.WORKING_HISTORY,
            FavoritesFeature.TASK_HISTORY,
            FavoritesFeature.ABSENCE_HISTORY,
            FavoritesFeature.CLAIM_HISTORY,
            FavoritesFeature.BUDGET_HISTORY,
            FavoritesFeature.CLOCKING_REQUEST_HISTORY
    )

    /**
     * KPI features open with the dashboard, then creation and master screens, ending with growth
     * and reports. All eight keys share KpiActivity.
     */
    val kpiFeatures = listOf(
            FavoritesFeature.KPI_DASHBOARD,
            FavoritesFeature.CREATE_KPI,
            FavoritesFeature.KPI_MASTER,
            FavoritesFeature.CREATE_KPI_INDICATOR,
            FavoritesFeature.CREATE_KPI_PERIOD,
            FavoritesFeature.CREATE_KPI_TEMPLATE,
            FavoritesFeature.KPI_GROWTH,
            FavoritesFeature.KPI_REPORTS
    )

    /**
     * Invoice, product and client features follow the dashboard, each in create-then-master order,
     * which reverses the view-then-create order used in most other lists. All seven keys open
     * InvoiceDashboardActivity.
     */
    val invoiceFeatures = listOf(
            FavoritesFeature.INVOICE_DASHBOARD,
            FavoritesFeature.CREATE_INVOICE,
            FavoritesFeature.INVOICE_MASTER,
            FavoritesFeature.CREATE_PRODUCT,
            FavoritesFeature.PRODUCT_MASTER,
            FavoritesFeature.CREATE_CLIENT,
            FavoritesFeature.CLIENT_MASTER
    )

    /**
     * A one-item list; its group in featureGroups uses the same string and drawable as the
     * BULLETIN entry in the map.
     */
    val bulletinFeatures = listOf(
            FavoritesFeature.BULLETIN
    )

    /**
     * Cash flow features list the dashboard, category, transaction, export and statistics screens
     * first, with the two create features last. All eight keys open CashFlowActivity.
     */
    val cashFlowFeatures = listOf(
            FavoritesFeature.CASH_FLOW_DASHBOARD,
            FavoritesFeature.CASH_FLOW_TRANSACTION_CATEGORY,
            FavoritesFeature.CASH_FLOW_IMPORTANT_TRANSACTION,
            FavoritesFeature.CASH_FLOW_EXPORT_DATA,
            FavoritesFeature.CASH_FLOW_PERIOD_STATISTIC,
            FavoritesFeature.CASH_FLOW_CATEGORY_STATISTIC,
            FavoritesFeature.CREATE_CASH_FLOW_TRANSACTION,
            FavoritesFeature.CREATE_CASH_FLOW_CATEGORY
    )

    /**
     * Schedule features in view-then-create order; both keys open ScheduleActivity, and the group
     * reuses the feature's title string.
     */
    val scheduleFeatures = listOf(
            FavoritesFeature.SCHEDULE,
            FavoritesFeature.CREATE_SCHEDULE
    )

    /**
     * News features in view-then-create order; both keys open NewsActivity, and the group title
     * reuses the string of the NEWS feature.
     */
    val newsFeatures = listOf(
            FavoritesFeature.NEWS,
            FavoritesFeature.CREATE_NEWS
    )

    /**
     * Groups keep the order written here, with general first and news last, since listOf preserves
     * insertion order. Each group holds a reference to one of the lists above rather than its own
     * copy. Every feature in featureTargets appears in exactly one group, so a walk over all
     * groups visits each mapped feature once. A new feature must be added both to the map and to
     * one of these lists, or it either cannot be shown or has no target. Some groups reuse a title
     * string or icon from their first feature, such as bulletin, news and cash flow.
     */
    val featureGroups: List<FavoritesGroup> = listOf(
            FavoritesGroup(R.string.general,
                    R.drawable.ic_brightness_1_24dp, generalFeatures),
            FavoritesGroup(R.string.claim_feature,
                    R.drawable.ic_claim, claimFeatures),
            FavoritesGroup(R.string.task_feature,
                    R.drawable.ic_task, taskFeatures),
            FavoritesGroup(R.string.inventory_feature,
                    R.drawable.ic_inventory, inventoryFeatures),
            FavoritesGroup(R.string.budget_feature,
                    R.drawable.ic_budget, budgetFeatures),
            FavoritesGroup(R.string.crm_feature,
                    R.drawable.ic_crm, crmFeatures),
            FavoritesGroup(R.string.file_sharing_feature,
                    R.drawable.ic_filesharing, fileSharingFeatures),
            FavoritesGroup(R.string.history_feature,
                    R.drawable.ic_history, historyFeatures),
            FavoritesGroup(R.string.kpi_feature,
                    R.drawable.ic_kpi_module, kpiFeatures),
            FavoritesGroup(R.string.invoice_feature,
                    R.drawable.ic_invoicing, invoiceFeatures),
            FavoritesGroup(R.string.bulletin,
                    R.drawable.ic_bulletin, bulletinFeatures),
            FavoritesGroup(R.string.cash_flow,
                    R.drawable.ic_cashflow_dashboard, cashFlowFeatures),
            FavoritesGroup(R.string.schedule,
                    R.drawable.ic_schedule, scheduleFeatures),
            FavoritesGroup(R.string.news,
                    R.drawable.ic_news, newsFeatures)
    )
}
