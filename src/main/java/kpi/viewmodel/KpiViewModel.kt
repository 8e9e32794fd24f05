/*
 * Exposes repository results for KPI templates, indicators and statuses; each one is fetched by
 * lazy on first access, and the same object is returned on every later access.
 */
package kpi.viewmodel

import app.viewmodel.KpiRepository
import androidx.lifecycle.ViewModel

class KpiViewModel(
    val repository: KpiRepository
) : ViewModel() {

    val templates by lazy { repository.getKpiTemplates() }
    val indicators by lazy { repository.getKpiIndicatorResults() }
    val summaryInfo by lazy { repository.getKpiTemplateStatus() }
    val detailsInfo by lazy { repository.getKpiTemplateUpdateStatus() }
    val pageInfo by lazy { repository.getKpiTemplateDeleteStatus() }
    val extraInfo by lazy { repository.getSelectionState(2) }
}
