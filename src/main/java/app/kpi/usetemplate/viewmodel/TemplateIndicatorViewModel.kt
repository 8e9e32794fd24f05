/*
 * Gives access to template indicators and industries from KpiRepository. Each repository call runs
 * lazily on first access, and its result is kept for the ViewModel's lifetime.
 */
package app.kpi.usetemplate.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class TemplateIndicatorViewModel(
        val repository: KpiRepository
): ViewModel() {

    val indicatorSource by lazy { repository.getKpiTemplateIndicators() }

    val industrySource by lazy { repository.getKpiTemplateIndustries() }

}
