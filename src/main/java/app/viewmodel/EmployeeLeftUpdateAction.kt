/*
 * Publishes an employee-left result. Only when that result has no error message, it copies the
 * result's data into the cached home data and pushes that home data back.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.EmployeeLeft
import co.evnero.bosscompany.data.response.HomeData

class EmployeeLeftUpdateAction(
    private val owner: HomeStateHolder,
    private val result: Resource<EmployeeLeft>
) : () -> Unit {
    override fun invoke() {
        owner.employeeLeftLiveData.setValue(result)
        if (result.errorMessage == null) {
            val data: HomeData? = owner.homeModel.getHomeLiveData().value
            if (data != null) {
                data.employeeLeft = result.data
            }
            // Runs even when no home data is cached, in which case setHomeData receives null.
            owner.homeModel.setHomeData(data)
        }
    }
}
