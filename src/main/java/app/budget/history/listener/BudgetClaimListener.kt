/*
 * Callback that the budget history list uses to report a tapped claim.
 */
package app.budget.history.listener

import co.evnero.bosscompany.data.response.Claim

interface BudgetClaimListener {
    fun onClaimSelected(claim: Claim)
}
