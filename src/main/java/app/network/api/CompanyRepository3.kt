/*
 * Declares the company-management contract as command methods plus LiveData properties. The
 * commands take string fields and return Unit; each property exposes a Resource whose payload type
 * is nullable, whether a StatusResponse, a single Company or a list. A caller starts an operation
 * through a command and reads its outcome from a property. The interface itself does not tie any
 * command to a particular property.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.StatusResponse

interface CompanyRepository3 {
    fun createCompany(company_name: String, startDate: String, endDate: String)
    /**
     * Unlike the other repositories' results, payloads here are declared nullable, so observers
     * must handle a Resource whose data is null.
     */
    val companyAddStatus: LiveData<Resource<StatusResponse?>>
    val companies: LiveData<Resource<List<Company>?>>
    /**
     * The only command that accepts a null id; every other identifier parameter is non-null.
     */
    fun deactivateUser(id: String?)
    fun assignPosition(uuid: String, p_code: String)
    /**
     * Fifteen non-null Strings in a fixed order. Because all share one type, a transposed argument
     * compiles, so call sites must follow this order exactly.
     */
    fun updateCompany(
        address: String,
        branch_name: String,
        bus_name: String,
        telephone: String,
        email: String,
        website: String,
        pos_code: String,
        company_nbr: String,
        audit_start: String,
        audit_end: String,
        company_logo: String,
        admin_user: String,
        postcode: String,
        created_at: String,
        image_data: String
    )

    fun inviteUser(companyId: String, user: String)
    fun deleteCompany(id: String)
    fun addUser(companyId: String, fname: String, lname: String)
    val companyUpdateStatus: LiveData<Resource<StatusResponse?>>
    val roles: LiveData<Resource<List<Role>?>>
    fun deletePosition(pCode: String)
    val companyRemoveStatus: LiveData<Resource<StatusResponse?>>
    fun deleteBranch(bId: String)
    val branches: LiveData<Resource<List<Branch>?>>
    val companyDetailsStatus: LiveData<Resource<StatusResponse?>>
    val deleteUserStatus: LiveData<Resource<StatusResponse?>>
    val company: LiveData<Resource<Company?>>
    val activateStatus: LiveData<Resource<StatusResponse?>>
    val companyVerifyStatus: LiveData<Resource<StatusResponse?>>
    fun activateUser(uuid: String)
    val positions: LiveData<Resource<List<Position>?>>
    fun deleteRole(rCode: String)
    fun assignRole(appUser: String, rCode: String)
    val companyDetails: LiveData<Resource<Company?>>
    val deleteStatus: LiveData<Resource<StatusResponse?>>
    fun addPosition(br_id: String, pos_name: String, pos_desc: String, dept_code: String, app_user: String)
    /**
     * Parameters are positional. value8 and value10 are lists of Strings and the other ten are
     * single Strings, so argument order is the only thing that distinguishes most of them.
     */
    fun addBranch(
        value1: String,
        value2: String,
        value3: String,
        value4: String,
        value5: String,
        value6: String,
        value7: String,
        value8: List<String>,
        value9: String,
        value10: List<String>,
        value11: String,
        value12: String
    )

    fun deleteUser(companyId: String)
}
