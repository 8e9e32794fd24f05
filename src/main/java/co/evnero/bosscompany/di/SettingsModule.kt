/*
 * Binds the settings screens in Koin: three singles form a chain from data source to repository,
 * and the view models resolve their dependencies by type. Two definitions come from factory
 * objects' instance lambdas.
 */
package co.evnero.bosscompany.di

import app.changepassword.ChangePasswordViewModel
import app.network.api.CompanyRepository3
import app.network.api.SettingDataSourceImpl
import app.referral.ReferralViewModel
import app.settings.SettingsViewModel
import app.settings.companyedit.CompanySaveViewModel
import app.settings.companyedit.EmailViewModel
import app.settings.companyedit.RoleViewModel
import app.state.LeadIndustryStore
import app.state.LeadIndustryStoreImpl
import app.viewmodel.CompanyRepository
import app.viewmodel.SessionRepositoryImpl
import co.evnero.bosscompany.ChangePasswordViewModelFactory
import co.evnero.bosscompany.CompanySettingsViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The settings tab and its screens: the settings data source, repository and view models. */
val settingsModule = module {
    single<LeadIndustryStore> { LeadIndustryStoreImpl() }
    single<CompanyRepository3> { SettingDataSourceImpl(get()) }
    // All three bindings here are singles, so every settings view model that asks for
    // CompanyRepository gets the same SessionRepositoryImpl while the Koin container lives.
    single<CompanyRepository> { SessionRepositoryImpl(get(), get(), get(), get(), get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel(definition = ChangePasswordViewModelFactory.instance)
    viewModel { ReferralViewModel(get()) }
    viewModel { CompanySaveViewModel(get()) }
    viewModel { EmailViewModel(get()) }
    viewModel { RoleViewModel(get()) }
    viewModel(definition = CompanySettingsViewModelFactory.instance)
}
