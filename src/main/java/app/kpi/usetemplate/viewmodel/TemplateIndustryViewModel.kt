/*
 * Gives access to KPI template industries from KpiRepository under the property named functions.
 * The repository is called on the first read, and the result is reused afterwards.
 */
package app.kpi.usetemplate.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class TemplateIndustryViewModel(
        val repository: KpiRepository
): ViewModel() {

    val functions by lazy { repository.getKpiTemplateIndustries() }

}
