package app.crm.ui

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository
import app.ui.model.RolePermission

class CrmViewModel(val crmRepository: LeadRepository) : ViewModel() {

    val crmDataLazy = j4.z.a.a.b0 {
        crmRepository.getCrmData()
    }

    fun getCrmData() = crmRepository.getCrmDataValue()

    fun getModuleAccess(moduleID: String): RolePermission {
        val moduleAccess = crmRepository.getLeadHomeData()?.roleData?.companyRoleModules?.find { it.moduleID == moduleID }
        moduleAccess?.let {
            return RolePermission(
                insert = it.insert == "",
                view = it.view == "",
                update = it.update == "",
                delete = it.delete == "",
            )
        }
        // No role entry for the module: everything is allowed
        return RolePermission(insert = true, view = true, update = true, delete = true)
    }
}
