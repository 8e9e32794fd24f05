/*
 * Reacts to each dashboard result by rebuilding the wallet pager or, when there are no wallets,
 * showing the intro sheet. On a non-empty list it replaces the activity's wallets, creates a new
 * adapter, enables the controls, restores the selected wallet and refreshes the transaction list.
 * If the activity was opened for a favorites shortcut, it then opens that feature and finishes the
 * activity.
 */
package app.cashflow.statistic

import android.content.Intent
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.unWrap
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.helper.lib.NoSwipePager
import co.evnero.bosscompany.module.cashflow.CashFlowActivity
import co.evnero.bosscompany.module.cashflow.category.CashFlowCategoryActivity
import co.evnero.bosscompany.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CashFlowResultObserver(private val activity: CashFlowActivity) : Observer<Resource<List<CashFlowDashboard>>> {
    override fun onChanged(t: Resource<List<CashFlowDashboard>>?) {
        // Spinner and overlay are cleared first so they stop even when unWrap reports a failure.
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowRefreshSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Everything below runs only when unWrap returns true.
        if (t.unWrap(
                context = activity
            )
        ) {
            activity.apply {
                // Cleared before replacement, so an empty result leaves the list empty, which
                // DatePickerClickListener checks before opening the date picker.
                wallets.clear()
                val items = t.data
                if (!items.isNullOrEmpty()) {
                    wallets = ArrayList(items)
                    // a new adapter is created for the new data
                    walletAdapter = createWalletAdapter()
                    findViewById<NoSwipePager>(R.id.walletsViewPager).apply {
                        adapter = walletAdapter
                        // keep a page for every wallet
                        offscreenPageLimit = activity.wallets.size
                        activity.setControlsEnabled(true)
                        // Keeps walletIndex in step with swipes, which is what the next line reads
                        // back after a reload.
                        addOnPageChangeListener(WalletPageChangeListener(activity))
                        // Restores the previously selected wallet before the transaction list is
                        // refreshed for it.
                        currentItem = activity.walletIndex
                        activity.refreshTransactionList()
                        activity.favoritesFeature?.let { feature ->
                            when (feature) {
                                FavoritesFeature.CASH_FLOW_TRANSACTION_CATEGORY -> {
                                    // If the menu or the item is missing, the return skips the
                                    // finish below and the activity stays open.
                                    activity.menu?.findItem(R.id.itemCategory)
                                        ?.let { activity.onOptionsItemSelected(it) } ?: return
                                }
                                FavoritesFeature.CASH_FLOW_CATEGORY_STATISTIC -> {
                                    activity.startActivity(Intent(activity, CashFlowCategoryStatisticActivity::class.java))
                                }
                                FavoritesFeature.CASH_FLOW_IMPORTANT_TRANSACTION -> {
                                    activity.menu?.findItem(R.id.itemImportantTransaction)
                                        ?.let { activity.onOptionsItemSelected(it) } ?: return
                                }
                                FavoritesFeature.CASH_FLOW_EXPORT_DATA -> {
                                    activity.menu?.findItem(R.id.itemExport)
                                        ?.let { activity.onOptionsItemSelected(it) } ?: return
                                }
                                FavoritesFeature.CASH_FLOW_PERIOD_STATISTIC -> {
                                    activity.startActivity(Intent(activity, CashFlowPeriodStatisticActivity::class.java))
                                }
                                FavoritesFeature.CREATE_CASH_FLOW_CATEGORY -> {
                                    activity.startActivity(
                                        Intent(activity, CashFlowCategoryActivity::class.java)
                                            .putExtra("newCategory", true)
                                    )
                                }
                                FavoritesFeature.CREATE_CASH_FLOW_TRANSACTION -> {
                                    activity.findViewById<FloatingActionButton>(R.id.addTransactionFab).performClick()
                                }
                                else -> return
                            }
                            // Closes this activity once the shortcut target has been opened,
                            // unless the shortcut is the dashboard itself.
                            if (activity.favoritesFeature != FavoritesFeature.CASH_FLOW_DASHBOARD) {
                                activity.finish()
                            }
                        }
                    }
                } else {
                    // user has no wallet yet, show them an intro dialog
                    val dialog = CashFlowIntroDialog().apply {
                        // Back presses and outside taps cannot close it; the sheet dismisses
                        // itself after a wallet is created.
                        isCancelable = false
                    }
                    dialog.show(activity.supportFragmentManager, null)
                }
            }
        }
    }


}
