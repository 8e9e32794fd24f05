/*
 * Sends a clicked period's norsaTecNo to the adapter's listener through onTemplateSelected; a null
 * number makes the !! throw.
 */
package app.kpi.filter2

import android.view.View

import co.evnero.bosscompany.data.response.NorsaTec

class PeriodClickListener(
    private val adapter: NorsaTecFilterAdapter,
    private val period: NorsaTec
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.listener.onTemplateSelected(period.norsaTecNo!!)
    }
}
