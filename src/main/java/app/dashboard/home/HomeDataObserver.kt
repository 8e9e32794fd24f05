/*
 * Refreshes the tools screen from home data. It first shows or hides the claim and budget request
 * badges according to their pending counts. It then disables every module card in a map keyed by
 * module constant. Cards are re-enabled either all at once when the stored user role is an empty
 * string, or one by one from the role's module list. Finally it attaches a ToolsClickListener to
 * the file, cash flow, payroll and news tiles; null data changes nothing.
 */
package app.dashboard.home

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import app.network.api.makeVisible
import app.network.api.setGone
import app.home.Constant
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.HomeData

class HomeDataObserver<T>(val fragment: ToolsFragment) : Observer<HomeData> {


    override fun onChanged(data: HomeData?) {
        // A pending count equal to this zero hides its badge.
        val noData = 0
        data?.let {
            with(fragment) {
                // Example: "3" shows the claim badge, while "0", a blank string or null hides it.
                it.pendingClaimRequestCount.let { count ->
                    if ( !count.isNullOrBlank() && count.toInt() != noData ) requireView().findViewById<CardView>(R.id.claimNotifCv).makeVisible() else requireView().findViewById<CardView>(R.id.claimNotifCv).setGone()
                }
                // Same rule as for claims, applied to the budget badge.
                it.pendingBudgetRequestCount.let { count ->
                    if ( !count.isNullOrBlank() && count.toInt() != noData ) requireView().findViewById<CardView>(R.id.budgetNotifCv).makeVisible() else requireView().findViewById<CardView>(R.id.budgetNotifCv).setGone()
                }

                // Read once here because the when block below uses it only when the role string is
                // not empty.
                val roleData = it.roleData

                // Each module constant maps to its card's container, icon, title, caption and lock
                // icon. The views are looked up anew on every update, and the disableMenu and
                // enableMenu calls below read them only through this map.
                val menuMap = hashMapOf(
                    Constant.MODULE_CLAIMREQUEST to ToolsFragment.ModuleCard(
                        requireView().findViewById<RelativeLayout>(R.id.claimRl),
                        requireView().findViewById<ImageView>(R.id.claimIv),
                        requireView().findViewById<TextView>(R.id.claimTv),
                        requireView().findViewById<TextView>(R.id.claimCaptionTv),
                        requireView().findViewById<ImageView>(R.id.claimLockIv)
                    ),
                    Constant.MODULE_TASK to ToolsFragment.ModuleCard(
                        requireView().findViewById<RelativeLayout>(R.id.taskRl),
                        requireView().findViewById<ImageView>(R.id.taskIv),
                        requireView().findViewById<TextView>(R.id.taskTv),
                        requireView().findViewById<TextView>(R.id.taskCaptionTv),
                        requireView().findViewById<ImageView>(R.id.taskLockIv)
                    ),
                    Constant.MODULE_INVENTORY to ToolsFragment.ModuleCard(
                        requireView().findViewById<RelativeLayout>(R.id.inventoryRl),
                        requireView().findViewById<ImageView>(R.id.inventoryIv),
                        requireView().findViewById<TextView>(R.id.inventoryTv),
                        requireView().findViewById<TextView>(R.id.inventoryCaptionTv),
                        requireView().findViewById<ImageView>(R.id.inventoryLockIv)
                    ),
                    Constant.MODULE_BUDGET to ToolsFragment.ModuleCard(
                        requireView().findViewById<RelativeLayout>(R.id.budgetRl),
                        requireView().findViewById<ImageView>(R.id.budgetIv),
                        requireView().findViewById<TextView>(R.id.budgetTv),
                        requireView().findViewById<TextView>(R.id.budgetCaptionTv),
                        requireView().findViewById<ImageView>(R.id.budgetLockIv)
                    ),
                    Constant.MODULE_CRM to ToolsFragment.ModuleCard(
                        requireView().findViewById<RelativeLayout>(R.id.crmRl),
                        requireView().findViewById<ImageView>(R.id.crmIv),
                        requireView().findViewById<TextView>(R.id.crmTv),
                        requireView().findViewById<TextView>(R.id.crmCaptionTv),
                        requireView().findViewById<ImageView>(R.id.crmLockIv)
                    ),
                    Constant.MODULE_KPI to ToolsFragment.ModuleCard(
                        requireView().findViewById<RelativeLayout>(R.id.kpiRl),
                        requireView().findViewById<ImageView>(R.id.kpiIv),
                        requireView().findViewById<TextView>(R.id.kpiTv),
                        requireView().findViewById<TextView>(R.id.kpiCaptionTv),
                        requireView().findViewById<ImageView>(R.id.kpiLockIv)
                    ),
                    Constant.MODULE_INVOICE to ToolsFragment.ModuleCard(
                        requireView().findViewById<RelativeLayout>(R.id.invoiceRl),
                        requireView().findViewById<ImageView>(R.id.invoiceIv),
                        requireView().findViewById<TextView>(R.id.invoiceTv),
                        requireView().findViewById<TextView>(R.id.invoiceCaptionTv),
                        requireView().findViewById<ImageView>(R.id.invoiceLockIv)
                    ),
                    Constant.MODULE_SCHEDULE to ToolsFragment.ModuleCard(
                        requireView().findViewById<RelativeLayout>(R.id.scheduleRl),
                        requireView().findViewById<ImageView>(R.id.scheduleIv),
                        requireView().findViewById<TextView>(R.id.a_scheduleTv),
                        requireView().findViewById<TextView>(R.id.scheduleCaptionTv),
                        requireView().findViewById<ImageView>(R.id.scheduleLockIv)
                    ),
                    Constant.MODULE_NEWS to ToolsFragment.ModuleCard(
                        requireView().findViewById<RelativeLayout>(R.id.newsRl),
                        requireView().findViewById<ImageView>(R.id.newsIv),
                        requireView().findViewById<TextView>(R.id.newsTv),
                        requireView().findViewById<TextView>(R.id.newsCaptionTv),
                        requireView().findViewById<ImageView>(R.id.newsLockIv)
                    )
                )
                // All nine cards start disabled so that a module enabled by an earlier update does
                // not stay enabled when the new role data no longer grants it.
                disableMenu(menuMap[Constant.MODULE_CLAIMREQUEST]!!)
                disableMenu(menuMap[Constant.MODULE_TASK]!!)
                disableMenu(menuMap[Constant.MODULE_INVENTORY]!!)
                disableMenu(menuMap[Constant.MODULE_BUDGET]!!)
                disableMenu(menuMap[Constant.MODULE_CRM]!!)
                disableMenu(menuMap[Constant.MODULE_KPI]!!)
                disableMenu(menuMap[Constant.MODULE_INVOICE]!!)
                disableMenu(menuMap[Constant.MODULE_SCHEDULE]!!)
                disableMenu(menuMap[Constant.MODULE_NEWS]!!)

                // True only when the stored userRole equals the empty string exactly; a missing
                // key yields null, which does not equal it, so the result is false.
                val endUserRole = requireActivity().getSharedPreferences(
                    "co.evnero.bosscompany.SharedPref.FiveFour",
                    Context.MODE_PRIVATE
                ).getString("userRole", null) == ""

                // Branches are tried in order, so the empty-role case wins even when roleData is
                // present; when neither applies, every card stays disabled.
                when {
                    endUserRole -> {
                        enableMenu(menuMap[Constant.MODULE_CLAIMREQUEST]!!)
                        enableMenu(menuMap[Constant.MODULE_TASK]!!)
                        enableMenu(menuMap[Constant.MODULE_INVENTORY]!!)
                        enableMenu(menuMap[Constant.MODULE_BUDGET]!!)
                        enableMenu(menuMap[Constant.MODULE_CRM]!!)
                        enableMenu(menuMap[Constant.MODULE_KPI]!!)
                        enableMenu(menuMap[Constant.MODULE_INVOICE]!!)
                        enableMenu(menuMap[Constant.MODULE_SCHEDULE]!!)
                        enableMenu(menuMap[Constant.MODULE_NEWS]!!)
                    }
                    roleData != null -> {
                        // A module is enabled only if its moduleID is a key of menuMap and its
                        // view string contains the character 1 anywhere. Unknown IDs are skipped,
                        // and a null view counts as empty. Example: view "1" or "01" enables the
                        // card, while "0" or null leaves it disabled; a null module list enables
                        // nothing.
                        roleData.companyRoleModules?.forEach { companyRoleModule ->
                            if (menuMap.containsKey(companyRoleModule.moduleID) && companyRoleModule.view.orEmpty().contains(
                                    "1"
                                )
                            ) {
                                enableMenu(menuMap[companyRoleModule.moduleID]!!)
                            }
                        }
                    }
                }


                // Each update sets a new ToolsClickListener built from the fragment, replacing the
                // listener set before. The file, cash flow and payroll tiles are not in menuMap,
                // so role data does not affect them here.
                requireView().findViewById<RelativeLayout>(R.id.fileRl).setOnClickListener(
                    ToolsClickListener(
                        this
                    )
                )

                requireView().findViewById<RelativeLayout>(R.id.cashFlowRl).setOnClickListener(
                    ToolsClickListener(this)
                )

                requireView().findViewById<RelativeLayout>(R.id.payrollRl).setOnClickListener(
                    ToolsClickListener(this)
                )

                // newsRl is also the container of the news module card, so it gets this listener
                // after the disable and enable calls above, whatever the role grants.
                requireView().findViewById<RelativeLayout>(R.id.newsRl).setOnClickListener(
                    ToolsClickListener(this)
                )
            }
        }
    }

}
