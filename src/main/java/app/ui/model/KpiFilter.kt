package app.ui.model

import co.evnero.bosscompany.helper.enums.KpiFilterItem

/**
 * isSelected and isEnabled default to false; all fields are val, so toggling needs a new instance.
 */
class KpiFilter(
    val id: Int,
    val position: Int,
    val kpiFilterItem: KpiFilterItem,
    val label: String? = null,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = false
)
