/*
 * Click handler for one industry row that passes its kpiTemplateIndustryNo to the listener held by
 * the owning IndustryAdapter.
 */
package app.kpi.usetemplate.list

import android.view.View
import co.evnero.bosscompany.data.response.KpiTemplateIndustry

class IndustryClickListener(
        private val adapter: IndustryAdapter,
        private val industry: KpiTemplateIndustry
): View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onIndustryNoSelected(industry.kpiTemplateIndustryNo)
    }
}
