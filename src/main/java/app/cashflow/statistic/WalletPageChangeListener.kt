/*
 * When the user swipes to a wallet page, stores that page's index on the activity and refreshes
 * the transaction list for it. CashFlowResultObserver reads the same index to restore the page
 * after a reload.
 */
package app.cashflow.statistic

import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.module.cashflow.CashFlowActivity

class WalletPageChangeListener(private val activity: CashFlowActivity) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        activity.walletIndex = position
        activity.refreshTransactionList()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

}
