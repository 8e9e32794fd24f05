/*
 * Click handler that hands the callback the SettlementData captured at construction, so each tap
 * reports its bound row.
 */
package app.settlement.adapter

import android.view.View
import co.evnero.bosscompany.data.response.SettlementData

class SettlementClickListener(viewHolder: SettlementAdapter.SettlementViewHolder, private val listener: (SettlementData) -> Unit, private val data: SettlementData): View.OnClickListener {
    override fun onClick(v: View?) {
        listener(data)
    }
}
