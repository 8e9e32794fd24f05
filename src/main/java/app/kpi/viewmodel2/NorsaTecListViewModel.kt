package app.kpi.viewmodel2

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository
import co.evnero.bosscompany.data.response.NorsaTec

class NorsaTecListViewModel(val kpiRepository: KpiRepository) : ViewModel() {
    fun getKpiPeriods(): MutableList<NorsaTec> {
        // Throws NullPointerException when norsaTecList has no value or no data.
        return kpiRepository.getNorsaTecList().value?.data!!.toMutableList()
    }
}
