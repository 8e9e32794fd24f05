/*
 * Tap handler that marks the tapped source as the adapter's selection and forwards it to the
 * listener.
 */
package app.lead.picker.adapter

import android.view.View
import co.evnero.bosscompany.data.response.LeadSource

class LeadSourceClickListener(
        val adapter: LeadSourceAdapter,
        val source: LeadSource
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.selectedSource = source
        adapter.listener.onLeadSourceSelected(source)
    }
}
