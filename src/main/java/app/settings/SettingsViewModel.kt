/*
 * Thin facade over CompanyRepository. The data properties are fetched once, on first access, and
 * cached by lazy. apiKey and companyCode are re-read on every access, and the methods forward
 * straight to the repository.
 */
package app.settings

import androidx.lifecycle.ViewModel
import app.viewmodel.CompanyRepository
import co.evnero.bosscompany.data.response.MaintenanceModule

class SettingsViewModel (
        private val settingRepository: CompanyRepository
) : ViewModel() {
    val branchData by lazy { settingRepository.homeData }
    val userData by lazy { settingRepository.uploadStatus }
    val apiKey get() = settingRepository.apiKey
    fun resetState() = settingRepository.resetState()
    fun clearSession() = settingRepository.clearSession()
    val languageData by lazy { settingRepository.branches }
    fun refreshCompany() = settingRepository.refreshCompany()
    val companyData by lazy { settingRepository.company }
    fun loadEmployees() = settingRepository.loadEmployees()
    val moduleData by lazy { settingRepository.employee }
    /**
     * lang is passed through unchanged; the fragment calls this right after switching the app
     * language.
     */
    fun loadPositions(lang: String) {
        settingRepository.loadPositions(lang)
    }

    fun getMaintenanceModules(): List<MaintenanceModule>? {
        return settingRepository.maintenanceModules
    }

    fun getCompanyId(): String = settingRepository.companyId

    val companyCode get() = settingRepository.companyCode
}
