/*
 * Click listener for invoice rows that passes the transaction captured at construction to the
 * callback, whatever view was clicked.
 */
package app.settlement.adapter

import android.view.View
import co.evnero.bosscompany.data.response.SettlementDataTrx

class TrxClickListener(viewHolder: InvoiceAdapter.InvoiceViewHolder, private val listener: (SettlementDataTrx) -> Unit, private val trx: SettlementDataTrx): View.OnClickListener {
    override fun onClick(v: View?) {
        listener(trx)
    }
}
