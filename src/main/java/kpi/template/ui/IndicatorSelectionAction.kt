/*
 * Toggles one indicator's selection when invoked as a click action in
 * KpiTemplateIndicatorActivity. It flips the indicator number in activity.selectedIndicatorNos and
 * redraws that row. It then updates the select-all icon and the allSelected flag, and enables the
 * use-template button only while something is selected. Finally it logs all indicator numbers and
 * the selected ones as JSON.
 */
package kpi.template.ui

import android.util.Log
import android.widget.Button
import android.widget.TextView

import app.network.api.loadDrawable
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateIndicator
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateIndicatorActivity

import com.google.gson.Gson

class IndicatorSelectionAction(private val activity: KpiTemplateIndicatorActivity) :
    (KpiTemplateIndicator) -> Unit {
    override fun invoke(indicator: KpiTemplateIndicator) {
        if (activity.selectedIndicatorNos.contains(indicator.kpiTemplateIndicatorNo))
            activity.selectedIndicatorNos.remove(indicator.kpiTemplateIndicatorNo) else
            activity.selectedIndicatorNos.add(indicator.kpiTemplateIndicatorNo)

        activity.adapter.notifyItemChanged(activity.indicators.indexOf(indicator))

        // All-selected is judged by count only: with 3 rows and 2 selected, tapping the third
        // makes 3 == 3 and shows ic_check; tapping it again drops the count to 2 and shows
        // ic_unchecked.
        activity.findViewById<TextView>(R.id.selectAllTv).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (activity.selectedIndicatorNos.size == activity.adapter.itemCount
            ) activity.loadDrawable(
                R.drawable.ic_check
            )
            else activity.loadDrawable(R.drawable.ic_unchecked),
            null
        )

        activity.allSelected =
            activity.selectedIndicatorNos.size == activity.adapter.itemCount

        if (activity.selectedIndicatorNos.isEmpty()) styleDisabledButton(
            activity.findViewById<Button>(R.id.useTemplateButton)
        ) else styleEnabledButton(activity.findViewById<Button>(R.id.useTemplateButton))

        var gson = Gson()

        var data = ArrayList<String>()

        activity.indicators.forEach {
            data.add(it.kpiTemplateIndicatorNo)
        }

        // Log.e writes both lists at error level on every tap.
        Log.e("All ID", gson.toJson(data))

        gson = Gson()

        Log.e("All Selected", gson.toJson(activity.selectedIndicatorNos))

    }
}
