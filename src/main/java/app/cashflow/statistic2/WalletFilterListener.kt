/*
 * Opens a multi-select wallet dialog built from the activity's wallet dashboards as name and value
 * pairs, passed as JSON together with the current selection. When the selection changes, it stores
 * it on the activity, updates the wallet label, shows the loading overlay and reloads statistics
 * with the other current filters.
 */
package app.cashflow.statistic2

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import app.cashflow.report.dialog.SelectionListener
import app.cashflow.report.dialog.WalletMultiSelectDialog
import app.network.api.makeVisible
import app.ui.model.NameValue
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

class WalletFilterListener (
    private val activity: CashFlowPeriodStatisticActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val walletList = mutableListOf<NameValue>()
        activity.walletDashboards.forEach {
            val wallet = NameValue(it.walletName, it.cashFlowWalletNo)
            walletList.add(wallet)
        }
        val bundle = Bundle()
        bundle.putString("walletList", activity.lock.toJson(walletList))
        bundle.putStringArrayList("selectedWallet", activity.selectedWallets)
        val dialog = WalletMultiSelectDialog()
        dialog.setSelectionListener(object : SelectionListener {
            override fun onSelectionChanged(list: ArrayList<String>) {
                // The dialog's list replaces the activity's selection, and the "-1" all-wallets
                // value is then removed from it.
                activity.selectedWallets = list
                // remove "-1" because "-1" is the value of the "All wallets" item
                if(activity.selectedWallets.contains("-1")) {
                    activity.selectedWallets.remove("-1")
                }

                // The all-wallets label shows when the selection is one short of walletDashboards'
                // size. For example, 4 entries and 3 selected show all wallets, while 2 selected
                // shows "2 " followed by the selected string.
                if(activity.selectedWallets.size == activity.walletDashboards.size-1) {
                    activity.findViewById<TextView>(R.id.cashFlowPeriodStatsWalletTv).text = activity.getString(R.string.all_wallets)
                } else {
                    activity.findViewById<TextView>(R.id.cashFlowPeriodStatsWalletTv).text = "${activity.selectedWallets.size} " + activity.getString(R.string.selected)
                }

                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                // A "-1" type sends null type and category filters; otherwise the type and
                // category selection are sent.
                activity.viewModel.loadStatistics(
                    activity.fromDate, activity.toDate,
                    activity.selectedWallets,
                    if(activity.selectedType == "-1") null
                    else activity.selectedType,

                    if(activity.selectedType == "-1") null
                    else activity.selectedCategories,

                    activity.transactionFormat.value)
            }

            // Refresh requests from the dialog are ignored.
            override fun onRefresh() {}

        })
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, null)
    }
}
