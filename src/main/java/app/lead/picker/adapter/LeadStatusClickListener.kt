/*
 * Tap handler that makes the tapped status the adapter's selection, then reports it through the
 * adapter's listener.
 */
package app.lead.picker.adapter

import android.view.View
import co.evnero.bosscompany.data.response.LeadStatus

class LeadStatusClickListener(
        val adapter: LeadStatusAdapter,
        val status: LeadStatus
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.selectedStatus = status
        adapter.listener.onLeadStatusSelected(status)
    }
}
