package app.ui.model

import co.evnero.bosscompany.helper.enums.KpiFilterItem

/**
 * One filter row of a KPI report: its title and placeholder texts, what it picks, the picked
 * value's name, whether several can be picked and whether it may stay empty. All fields are val,
 * so a new choice needs a new instance.
 */
class KpiFilter(
    val titleRes: Int,
    val placeholderRes: Int,
    val kpiFilterItem: KpiFilterItem,
    val title: String? = null,
    val multiSelect: Boolean = false,
    val optionalField: Boolean = false
) {
    val labelRes get() = titleRes
    val hintRes get() = placeholderRes
    val label get() = title
    val isRequired get() = !optionalField
}
