/*
 * Reports a clicked template's kpiTemplateNo through onEmployeeSelected on the adapter's listener;
 * the !! throws if that number is null.
 */
package app.kpi.filter2

import android.view.View

import co.evnero.bosscompany.data.response.KpiTemplate

class SingleTemplateClickListener(
    private val adapter: SingleTemplateAdapter,
    private val template: KpiTemplate
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.listener.onEmployeeSelected(template.kpiTemplateNo!!)
    }
}
