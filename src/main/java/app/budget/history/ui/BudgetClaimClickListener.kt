/*
 * Click handler bound to one claim row. On a tap it passes that claim to the listener held by the
 * adapter, so every row shares one listener.
 */
package app.budget.history.ui

import android.view.View
import co.evnero.bosscompany.data.response.Claim

class BudgetClaimClickListener(
    val adapter: BudgetHistoryAdapter,
    val claim: Claim
) : View.OnClickListener {
    override fun onClick(view: View?) {
        this.adapter.listener.onClaimSelected(claim)
    }
}
