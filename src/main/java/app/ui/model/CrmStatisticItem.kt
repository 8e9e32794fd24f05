/*
 * Holds one CRM statistic with its name, score and kind, and line or pie chart data for it.
 */
package app.ui.model

import co.evnero.bosscompany.helper.enums.CrmStatistic
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData

/**
 * All five fields are nullable var, so an item can be built before its chart data exists.
 */
class CrmStatisticItem(
    var name: String?,
    var score: Int?,
    var statistic: CrmStatistic?,
    var lineData: LineData?,
    var pieData: PieData?,
)
