/*
 * Passes a tapped template to the adapter listener's onTemplateSaved, whatever the adapter's
 * selection mode.
 */
package kpi.adapter

import android.view.View
import co.evnero.bosscompany.data.response.KpiTemplate

class TemplateClickListener(
        val adapter: KpiTemplateAdapter,
        val template: KpiTemplate
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onTemplateSaved(template)
    }
}
