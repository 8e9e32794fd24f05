/*
 * Routes taps on the tools screen's menu tiles to what each tile opens. ToolsFragment.enableMenu
 * attaches a listener to each tile, and onClick switches on the tapped view's id. Most tiles first
 * pass the fragment's shared menus list and their own code string to checkMaintenance, and they
 * stop there when it returns true. Past that check, a tile either starts an activity directly or
 * shows the loading overlay and asks the view model's repository to load data. The schedule, news
 * and payroll tiles skip the maintenance check.
 */
package app.dashboard.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import app.network.api.checkMaintenance
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetActivity
import co.evnero.bosscompany.module.cashflow.CashFlowActivity
import co.evnero.bosscompany.module.claim.ClaimActivity
import co.evnero.bosscompany.module.filesharing.FileActivity
import co.evnero.bosscompany.module.inventory.InventoryActivity
import co.evnero.bosscompany.module.news.NewsActivity
import co.evnero.bosscompany.module.schedule.ScheduleActivity
import co.evnero.bosscompany.module.task.TaskActivity
import com.orhanobut.logger.Logger

/**
 * Holds the fragment rather than a context, so requireActivity, requireView and startActivity all
 * go through it. These calls throw if the fragment is no longer attached, or has no view, when a
 * tap arrives.
 */
class ToolsClickListener(private val fragment: ToolsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The when has no else branch, so a tap on a view with any other id is silently ignored.
        when (v.id) {
            R.id.taskRl -> {
                val activity = fragment.requireActivity()
                // A true result from checkMaintenance ends the handler before logging or
                // navigation. The activity fetched just above is used only for this check.
                if (checkMaintenance(activity, fragment.menus, "11")) return
                Logger.d("${fragment.logTag} taskRl tapped")
                fragment.startActivity(Intent(fragment.context, TaskActivity::class.java))
            }
            R.id.claimRl -> {
                val activity = fragment.requireActivity()
                if (checkMaintenance(activity, fragment.menus, "10")) return
                Logger.d("${fragment.logTag} claimRl tapped")
                fragment.startActivity(Intent(fragment.context, ClaimActivity::class.java))
            }
            R.id.fileRl -> {
                val activity = fragment.requireActivity()
                if (checkMaintenance(activity, fragment.menus, "12")) return
                Logger.d("${fragment.logTag} fileRl tapped")
                fragment.startActivity(Intent(fragment.requireActivity(), FileActivity::class.java))
            }
            R.id.budgetRl -> {
                val activity = fragment.requireActivity()
                if (checkMaintenance(activity, fragment.menus, "13")) return
                Logger.d("${fragment.logTag} budgetRl tapped")
                fragment.startActivity(Intent(fragment.context, BudgetActivity::class.java))
            }
            R.id.crmRl -> {
                val activity = fragment.requireActivity()
                if (checkMaintenance(activity, fragment.menus, "15")) return
                Logger.d("${fragment.logTag} crmRl tapped")
                // Unlike the navigation tiles, this one starts a load and leaves the loading
                // overlay visible; nothing in this listener hides it again or starts an activity.
                fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                fragment.viewModel.toolsRepository.loadCrmPackages()
            }
            R.id.kpiRl -> {
                val activity = fragment.requireActivity()
                if (checkMaintenance(activity, fragment.menus, "16")) return
                Logger.d("${fragment.logTag} kpiRl tapped")
                fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                fragment.viewModel.toolsRepository.loadKpiSummary()
            }
            R.id.inventoryRl -> {
                val activity = fragment.requireActivity()
                if (checkMaintenance(activity, fragment.menus, "14")) return
                Logger.d("${fragment.logTag} inventoryRl tapped")
                fragment.startActivity(Intent(fragment.context, InventoryActivity::class.java))
            }
            R.id.invoiceRl -> {
                val activity = fragment.requireActivity()
                if (checkMaintenance(activity, fragment.menus, "17")) return
                Logger.d("${fragment.logTag} invoiceRl tapped")
                fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                fragment.viewModel.toolsRepository.loadInvoicePackages()
            }
            R.id.cashFlowRl -> {
                val activity = fragment.requireActivity()
                if (checkMaintenance(activity, fragment.menus, "18")) return
                Logger.d("${fragment.logTag} cashFlowRl tapped")
                fragment.startActivity(Intent(fragment.requireActivity(), CashFlowActivity::class.java))
            }
            R.id.scheduleRl -> {
                // This tile and the two after it never call checkMaintenance, so they open
                // whatever the menus list holds.
                Logger.d("${fragment.logTag} scheduleRl tapped")
                fragment.startActivity(Intent(fragment.requireContext(), ScheduleActivity::class.java))
            }
            R.id.newsRl -> {
                Logger.d("${fragment.logTag} newsRl tapped")
                fragment.startActivity(Intent(fragment.requireContext(), NewsActivity::class.java))
            }
            R.id.payrollRl -> {
                Logger.d("${fragment.logTag} payrollRl tapped")
                // Opens the payroll site in the default browser app
                val defaultBrowser = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
                defaultBrowser.data = Uri.parse("https://www.payroll.example/")
                fragment.startActivity(defaultBrowser)
            }
        }
    }
}
