package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.LoginResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ProcessLoginResponseAction(
    private val parent: LoginCall,
    private val result: Resource<LoginResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.loginLiveData.k(result)
        if (result?.errorMessage == null) {
            val data: LoginResponse = result.data ?: return
            if (data.error == "") {
                if (data.roleNo != "" || data.employee?.isSubAdmin != "") {
                    data.token?.let<String, Unit> { token: String ->
                        parent.owner.preferences.setToken(token)
                    }
                    if (data.roleNo != null) {
                        parent.owner.preferences.setUserRole(data.roleNo ?: "")
                    }
                    if (data.roleNo == "" && data.userInformation != null) {
                        val company: Company = data.userInformation ?: return
                        parent.owner.sessionState.setCompany(company)
                        parent.owner.preferences.setCompany(data.userInformation)
                    }
                    if (data.roleNo == "") {
                        if (data.company != null) {
                            val company2: Company = data.company ?: return
                            parent.owner.sessionState.setCompany(company2)
                            parent.owner.preferences.setCompany(data.company)
                        }
                        if (data.employee != null) {
                            val employee: Employee = data.employee ?: return
                            parent.owner.sessionState.setEmployee(employee)
                            parent.owner.preferences.setEmployee(data.employee)
                            parent.owner.tracker.sendAppVersion("5.6.10.1", "50005696".toString(), "1", "1")
                        } else {
                            parent.owner.tracker.sendAppVersion("5.6.10.1", "50005696".toString(), "1", "1")
                        }
                    } else {
                        parent.owner.tracker.sendAppVersion("5.6.10.1", "50005696".toString(), "1", "1")
                    }
                }
            }
        }
    }
}
