/*
 * On click, loads the wallet's card design into the background image with 8 dp rounded corners. It
 * then switches from the redesign layout to the wallet view layout and reports to the action
 * listener that the wallet view is showing.
 */
package app.cashflow.wallet

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ui.ExportUtils
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowDashboard
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class WalletBackgroundClickListener(
    val presenter: BackgroundHolder,
    val dashboard: CashFlowDashboard,
    val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Glide loads asynchronously, so the image can appear after the layouts have switched and
        // the listener has been called.
        Glide.with(presenter.context)
            .load(ExportUtils.getCardDesignRes(dashboard.cashFlowWalletBackgroundNo))
            .transform(RoundedCorners(ExportUtils.dpToPx(8)))
            .into(view.findViewById<ImageView>(R.id.walletBackgroundIv))

        view.findViewById<ConstraintLayout>(R.id.redesignWalletLayout)
            .setGone()
        view.findViewById<ConstraintLayout>(R.id.viewWalletLayout)
            .makeVisible()
        presenter.listener.showWalletView()
    }

}
