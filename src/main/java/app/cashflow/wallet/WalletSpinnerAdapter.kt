/*
 * Shows each wallet by name in a spinner, reading count and items directly from the list passed
 * in, so positions match that list. The collapsed view's text is set to black, while drop-down
 * rows keep the layout's own color.
 */
package app.cashflow.wallet

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.evnero.bosscompany.data.response.CashFlowDashboard

class WalletSpinnerAdapter(
    context: Context,
    layoutId: Int,
    val wallets: List<CashFlowDashboard>
) : ArrayAdapter<CashFlowDashboard>(context, layoutId, wallets) {

    override fun getCount(): Int {
        return wallets.size
    }

    override fun getItem(position: Int): CashFlowDashboard {
        return wallets[position]
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The superclass builds or reuses the row from the layout, and the cast requires it to be
        // a TextView. The text is then replaced with the wallet name.
        return (super.getDropDownView(position, convertView, parent) as TextView)
            .also { it.text = wallets[position].walletName }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (super.getView(position, convertView, parent) as TextView).also {
            it.setTextColor(Color.BLACK)
            it.text = wallets[position].walletName
        }
    }

}
