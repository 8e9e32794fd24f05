/*
 * Told by ClaimAdapter which claim a row was tapped on.
 */
package app.claim.listener

import co.evnero.bosscompany.data.response.Claim

interface ClaimClickListener {
    fun onClaimClick(claim: Claim)
}
