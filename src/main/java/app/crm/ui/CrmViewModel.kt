/*
 * Holds the CRM lead repository and exposes its data and the role permissions for a module.
 */
package app.crm.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository
import app.ui.model.RolePermission

open class CrmViewModel(val crmRepository: LeadRepository) : ViewModel() {

    /**
     * Reads crmData from the repository only on first access, then keeps that value.
     */
    val crmDataLazy = lazy {
        crmRepository.crmData
    }

    val repository get() = crmRepository

    val crmData get() = crmRepository.crmDataValue

    /** Whether the first-use tour has been shown. */
    val highlight = MutableLiveData(crmRepository.isLeadFeatureEnabled)

    /**
     * Uses the first role module whose moduleID matches; if homeData, roleData or the module list
     * is null, it falls through to the all-allowed result.
     */
    fun getModuleAccess(moduleID: String): RolePermission {
        val moduleAccess = crmRepository.homeData?.roleData?.companyRoleModules?.find { it.moduleID == moduleID }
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
