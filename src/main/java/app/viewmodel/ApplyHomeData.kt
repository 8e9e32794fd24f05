/*
 * Applies a home-data result to DashboardViewModel as a () -> Unit action. Failures go to
 * homeLive; usable data is saved to storage, copied into the session and split into a PackagesData
 * record.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.PackagesData

class ApplyHomeData(
    private val owner: DashboardViewModel,
    private val response: Resource<HomeData>
) : Function0<Unit> {
    override fun invoke() {
        // Only this failure path sets homeLive, and an error message wins even when data is
        // present.
        if (response.data == null || response.errorMessage != null) {
            owner.homeLive.value = response
            return
        }
        val home = response.data!!
        owner.homeStorage.saveHomeData(home)
        owner.session.setCompany(home.company!!)
        // The employee is set only when the stored token equals the empty string, and
        // home.employee must then be non-null.
        if (owner.homeRepository.getUserToken() == "") {
            owner.session.setEmployee(home.employee!!)
        }
        owner.homeRepository.savePackages(
            PackagesData(
                home.employeePackageData,
                home.storagePackageData,
                home.crmPackageData,
                home.kpiPackageData,
                home.invoicePackageData,
                null,
                null,
                null,
                null,
                null
            )
        )
    }
}
