/*
 * Passes a tap on a row to the adapter's listener, together with the record bound to that row.
 */
package app.miberen.ui

import android.view.View
import co.evnero.bosscompany.data.response.MibeRenDetails

class MibeRenClickListener(
    val adapter: MibeRenAdapter,
    val details: MibeRenDetails
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onTripDetails(details)
    }
}
