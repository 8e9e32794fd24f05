/*
 * Checks that a wallet name was entered, then moves from the name step to the balance step,
 * prefilling the balance with "0". A blank or space-only name only shows a short toast and leaves
 * both layouts unchanged.
 */
package app.cashflow.wallet

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R

class CreateWalletClickListener(
    val presenter: BackgroundHolder,
    val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val walletName = view.findViewById<EditText>(R.id.walletNameFieldEt)

        if (walletName.text.toString().trim().isBlank()) {
            Toast.makeText(
                presenter.context,
                R.string.please_fill_in_the_wallet_name,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        view.findViewById<ConstraintLayout>(R.id.createWalletLayout)
            .setGone()
        view.findViewById<ConstraintLayout>(R.id.createWalletBalanceLayout)
            .makeVisible()
        view.findViewById<EditText>(R.id.walletBalanceFieldEt)
            .setText("0")
    }
}
