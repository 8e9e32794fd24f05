package kpi.evaluate.sheet

import androidx.lifecycle.ViewModel
import app.network.api.formatBigDecimal
import app.viewmodel.KpiRepository
import co.evnero.bosscompany.data.response.KpiDetailItem
import java.math.BigDecimal
import java.math.RoundingMode

class KpiEvaluateViewModel(
    val repository: KpiRepository
) : ViewModel() {

    /**
     * Fetched on first access, then reused for this view model.
     */
    val items by lazy {
        repository.getKpiAutoGenerateValue()
    }

    fun calculateScore(kpiDetailItem: KpiDetailItem): String {
        // A null or non-numeric input throws, and a zero target with zero value divides by zero.
        val target = BigDecimal(kpiDetailItem.target!!).setScale(2, RoundingMode.HALF_UP)

        val weight =
            BigDecimal(kpiDetailItem.weight!!).setScale(2, RoundingMode.HALF_UP)

        val value =
            BigDecimal(kpiDetailItem.value!!).setScale(2, RoundingMode.HALF_UP)

        // The achievement ratio is capped at 1, so the score never exceeds the weight
        val scoreResult = if (kpiDetailItem.directlyProportional == "") {
            (target.divide(value.max(target), 2, RoundingMode.HALF_UP)).multiply(weight).setScale(2, RoundingMode.HALF_UP)
        } else {
            (value.min(target)).divide(target, 2, RoundingMode.HALF_UP).multiply(weight).setScale(2, RoundingMode.HALF_UP)
        }

        return formatBigDecimal(scoreResult)
    }
}
