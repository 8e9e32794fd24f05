/*
 * Click handler for one function row that passes its kpiTemplateFunctionNo to the listener held by
 * the owning KpiFunctionAdapter.
 */
package app.kpi.usetemplate.list

import android.view.View
import co.evnero.bosscompany.data.response.KpiTemplateFunction

class FunctionClickListener(
    private val adapter: KpiFunctionAdapter,
    private val function: KpiTemplateFunction
): View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onFunctionNoSelected(function.kpiTemplateFunctionNo)
    }
}
