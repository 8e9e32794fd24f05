/*
 * Holds employee and company in separate in-memory observable holders. The setters push values,
 * null included, and the getters return the holders as read-only LiveData, so only this class
 * changes them.
 */
package app.state

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee

class SessionStateImpl : SessionState {
    private val companyLiveData: ResultLiveData<Company> = ResultLiveData()
    private val employeeLiveData: ResultLiveData<Employee> = ResultLiveData()

    override fun setEmployee(employee: Employee?) {
        employeeLiveData.value = employee
    }

    override fun setCompany(company: Company?) {
        companyLiveData.value = company
    }

    override fun employeeLiveData(): LiveData<Employee> {
        return employeeLiveData
    }

    override fun companyLiveData(): LiveData<Company> {
        return companyLiveData
    }
}
