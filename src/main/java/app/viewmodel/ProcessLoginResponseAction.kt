/*
 * Handles a login result on AuthenticationViewModel. The result is always published to
 * loginResultLiveData first. For a successful response it then stores the token, role, company and
 * employee in localStorage and authenticationModel, and calls fetchLatestVersion.
 */
package app.viewmodel

import app.network.api.Resource
import app.network.api.errorMessage
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.LoginResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ProcessLoginResponseAction(
    private val owner: AuthenticationViewModel,
    private val result: Resource<LoginResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.loginResultLiveData.value = result
        // Processing continues only when errorMessage is null. If data is null, the action returns
        // without touching storage.
        if (result?.errorMessage == null) {
            val data: LoginResponse = result.data ?: return
            // An empty error string marks success. A null error fails this check, so nothing is
            // stored.
            if (data.error == "") {
                // Rejected only when roleNo is "" and a non-null employee has isSubAdmin "". A
                // null roleNo or a null employee makes this test pass.
                if (data.roleNo != "" || data.employee?.isSubAdmin != "") {
                    data.token?.let<String, Unit> { token: String ->
                        owner.localStorage.token = token
                    }
                    // A null roleNo leaves the stored userRole as it was.
                    if (data.roleNo != null) {
                        owner.localStorage.userRole = data.roleNo ?: ""
                    }
                    // With an empty roleNo, userInformation is applied as the company first. If
                    // data.company is present, it is applied afterwards and replaces it in both
                    // places.
                    if (data.roleNo == "" && data.userInformation != null) {
                        val company: Company = data.userInformation ?: return
                        owner.authenticationModel.setCompany(company)
                        owner.localStorage.company = data.userInformation
                    }
                    if (data.roleNo == "") {
                        if (data.company != null) {
                            val company2: Company = data.company ?: return
                            owner.authenticationModel.setCompany(company2)
                            owner.localStorage.company = data.company
                        }
                        if (data.employee != null) {
                            val employee: Employee = data.employee ?: return
                            owner.authenticationModel.setEmployee(employee)
                            owner.localStorage.employee = data.employee
                            // fetchLatestVersion runs only after the token and profile have been
                            // stored, whichever branch is taken.
                            owner.fetchLatestVersion()
                        } else {
                            owner.fetchLatestVersion()
                        }
                    } else {
                        owner.fetchLatestVersion()
                    }
                }
            }
        }
    }
}
