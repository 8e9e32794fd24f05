package app.kpi.reports.ui

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository
import co.evnero.bosscompany.data.response.Company
import java.io.File
import java.io.IOException

/** The KPI reports screen: its filter lists, the report data, and the CSV it writes into Documents. */
class KpiReportsViewModel(val repository: KpiRepository) : ViewModel() {
    val kpiPeriods by lazy { repository.getNorsaTecList() }
    val filterListResult by lazy { repository.getKpiLists() }
    val filterResult by lazy { repository.getKpiTemplates() }
    val employeeListResult by lazy { repository.getEmployees() }
    val kpiListResult by lazy { repository.getKpiDetail() }
    val kpiFilterListResult by lazy { repository.getKpiEmployeeResults() }
    val kpiSelectionResult by lazy { repository.getKpiGrowthResults() }

    /** The name of the CSV the report is saved under. */
    var fileName: String? = null

    fun getCompany(): Company? = repository.getHomeData()?.company

    /** Writes the report (its rows joined by "%%") into Documents under fileName, one row a line. */
    fun writeCsv(content: String): Boolean {
        val name = fileName ?: return false
        return try {
            val dir = File("/storage/emulated/0/Documents/")
            if (!dir.exists()) dir.mkdirs()
            File(dir, name).writeText(content.split("%%").joinToString("\n"))
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
