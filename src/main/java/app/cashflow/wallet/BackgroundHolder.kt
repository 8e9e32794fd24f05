/*
 * Turns a fixed list of CashFlowDashboard rows into ViewPager pages and routes their buttons to
 * WalletActionListener through small listener classes that get this adapter, the page view and the
 * row. The page view itself is the key the pager keeps: isViewFromObject compares by identity, and
 * destroyItem removes that same view.
 */
package app.cashflow.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import app.core.ui.ExportUtils
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowDashboard
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.WalletClickListener

/**
 * The wallet cards of the cash-flow screen, one page a wallet: its design, name and balance, its
 * menu (rename, transfer, delete) and its design picker. A wallet numbered "-1" is the one being
 * created: its page asks for a name, then for the opening balance.
 */
class BackgroundHolder(
    @JvmField val context: Context,
    private val wallets: List<CashFlowDashboard>,
    @JvmField val actionListener: WalletActionListener
) : PagerAdapter() {

    /**
     * A read-only alias of actionListener; the rename listeners reach the wallet callbacks through
     * it.
     */
    val listener: WalletActionListener get() = actionListener

    override fun getCount() = wallets.size

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val dashboard = wallets[position]
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pager_cashflow_wallet, container, false)
        // The design number picks a drawable through ExportUtils.getCardDesignRes, and the corners
        // are rounded by 8 dp converted to pixels.
        Glide.with(context)
            .load(ExportUtils.getCardDesignRes(dashboard.cashFlowWalletBackgroundNo))
            .transform(RoundedCorners(ExportUtils.dpToPx(8)))
            .into(view.findViewById<ImageView>(R.id.walletBackgroundIv))
        view.findViewById<TextView>(R.id.walletNameTv).text = dashboard.walletName
        // A null balance is formatted as "0".
        view.findViewById<TextView>(R.id.walletBalanceTv).text = ExportUtils.formatAmount(context, dashboard.walletBalance ?: "0")
        // A wallet number of "-1" switches the page to the create form; every other wallet gets
        // the menu and design icons instead.
        if (dashboard.cashFlowWalletNo == NEW_WALLET) {
            view.findViewById<ConstraintLayout>(R.id.viewWalletLayout).setGone()
            view.findViewById<ConstraintLayout>(R.id.createWalletLayout).makeVisible()
            view.findViewById<Button>(R.id.createWalletNextBt).setOnClickListener(CreateWalletClickListener(this, view))
            // The save button and the design icon share the WalletClickListener type and differ
            // only in the first argument: 1 here, 0 below.
            view.findViewById<Button>(R.id.createWalletSaveBt).setOnClickListener(WalletClickListener(1, this, view, dashboard))
            view.findViewById<Button>(R.id.createWalletCancelBt).setOnClickListener { actionListener.showCreateWallet() }
        } else {
            view.findViewById<ImageView>(R.id.walletMenuIv).setOnClickListener(WalletMenuClickListener(this, view, dashboard))
            view.findViewById<ImageView>(R.id.walletDesignIv).setOnClickListener(WalletClickListener(0, this, view, dashboard))
        }
        // The page was inflated with attachToRoot false, so it must be added here before the pager
        // can show it.
        container.addView(view)
        return view
    }

    companion object {
        const val NEW_WALLET = "-1"
    }
}
