/*
 * Declares a company holder with a nullable current company, four LiveData streams of
 * Resource<StatusResponse>, and commands to load, save, delete and select a company. Every command
 * returns Unit, so the LiveData getters are the only outputs the interface declares.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.StatusResponse

interface CompanyStore {
    /**
     * Nullable, so every reader must handle there being no company.
     */
    val company: Company?
    fun getCompanyStatus(): LiveData<Resource<StatusResponse>>
    fun getUpdateStatus(): LiveData<Resource<StatusResponse>>
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getLoadStatus(): LiveData<Resource<StatusResponse>>
    fun loadCompany(employeeNumber: String)
    // companyName, companyAddress1, location, password, username, announcement, holidays
    fun saveCompany(companyName: String, companyAddress1: String,
                    location: String, password: String, username: String,
                    announcement: List<String>, holidays: List<String>)
    fun deleteCompany(companyNumber: String)
    fun selectCompany(companyNumber: String)
}
