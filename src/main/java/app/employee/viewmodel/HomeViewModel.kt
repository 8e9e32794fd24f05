/*
 * Gives the home screen its repository data: profile and settings are fetched once on first read
 * and kept, while homeData asks the repository again on every access.
 */
package app.employee.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.OrgRepository
import co.evnero.bosscompany.data.response.HomeData

class HomeViewModel(val repository: OrgRepository) : ViewModel() {
    internal val profile by lazy(repository::getEmployees)
    internal val settings by lazy(repository::getEmployeeLeft)

    val homeData: HomeData? get() = repository.getHomeData()
}
