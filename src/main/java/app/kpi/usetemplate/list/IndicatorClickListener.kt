/*
 * Click handler for one indicator row that hands the whole KpiTemplateIndicator to the lambda
 * given to the adapter.
 */
package app.kpi.usetemplate.list

import android.view.View
import co.evnero.bosscompany.data.response.KpiTemplateIndicator

class IndicatorClickListener(
    private val listener: (KpiTemplateIndicator) -> Unit,
    private val indicator: KpiTemplateIndicator
): View.OnClickListener {
    override fun onClick(view: View?) {
        listener.invoke(indicator)
    }
}
