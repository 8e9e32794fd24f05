package kpi.viewmodel

import app.viewmodel.KpiRepository
import i4.q.w

class KpiViewModel(
    val repository: KpiRepository
) : w() {

    val templates by lazy { repository.getKpiTemplates() }
    val indicators by lazy { repository.getKpiIndicators() }
    val summaryInfo by lazy { repository.getKpiTemplateStatus() }
    val detailsInfo by lazy { repository.getKpiTemplateResponse() }
    val pageInfo by lazy { repository.getKpiTemplateStatusLive() }
    val extraInfo by lazy { repository.getKpiAllowedState() }
}
