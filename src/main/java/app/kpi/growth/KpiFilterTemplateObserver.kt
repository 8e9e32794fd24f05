package app.kpi.growth

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthFilterActivity

/**
 * Handles the template list result for the KPI growth filter screen: it hides the loading overlay,
 * then either shows the error as a toast or stores the loaded templates. It copies the saved
 * template number into the activity's selection, shows that template's name, and re-evaluates the
 * save button against all three selections.
 */
class KpiFilterTemplateObserver(val activity: KpiGrowthFilterActivity) : Observer<Resource<List<KpiTemplate>>> {
    override fun onChanged(values: Resource<List<KpiTemplate>>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        values?.apply {
            getErrorMessage()?.let { error ->
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            } ?: run {
                activity.templates = ArrayList(values.data)

                // This overwrites the selection on every successful result, so a null state or a
                // missing templateNo clears it and disables save.
                activity.selectedTemplate = activity.getViewModel().getFilterState()?.templateNo

                if (activity.selectedTemplate != null) {
                    activity.findViewById<TextView>(R.id.selectedKpiTemplateTv).text =
                        activity.templates.find { it.kpiTemplateNo == activity.selectedTemplate }?.kpiTemplateName
                }

                val kpiFilterSaveBt = activity.findViewById<Button>(R.id.kpiFilterSaveBt)
                if (activity.selectedTemplate != null &&
                    activity.selectedPeriods?.isNotEmpty() == true &&
                    activity.selectedEmployees?.isNotEmpty() == true
                ) styleEnabledButton(kpiFilterSaveBt) else styleDisabledButton(kpiFilterSaveBt)
            }
        }
    }
}
