package app.employee.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.OrgRepository
import co.evnero.bosscompany.data.response.HomeData

class HomeViewModel(private val employeeRepository: OrgRepository) : ViewModel() {
    internal val profile by lazy(employeeRepository::getEmployees)
    internal val settings by lazy(employeeRepository::getEmployeeLeft)

    fun getHomeData(): HomeData = employeeRepository.getHomeData()
}
