/*
 * Contract for publishing the current employee and company to observers through read-only
 * LiveData.
 */
package app.state

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee

interface SessionState {
    fun setEmployee(employee: Employee?)
    fun setCompany(company: Company?)
    fun employeeLiveData(): LiveData<Employee>
    fun companyLiveData(): LiveData<Company>
}
