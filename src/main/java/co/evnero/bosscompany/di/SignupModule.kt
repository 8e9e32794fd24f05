/*
 * Binds sign-up and setup in Koin: one shared account repository and the view models of each step,
 * one of them built through AccountViewModelFactory.instance.
 */
package co.evnero.bosscompany.di

import app.auth.viewmodel.ProfileViewModel
import app.auth.viewmodel.SessionViewModel
import app.auth.viewmodel.TokenViewModel
import app.network.api.AccountRepository2
import app.network.api.OrganizationRepositoryImpl
import app.started.viewmodel.StartedViewModel
import co.evnero.bosscompany.AccountViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Sign-up (phone, code, company, email) and the setup wizard. */
val signupModule = module {
    // A single, so every sign-up step's view model resolves the same repository instance.
    single<AccountRepository2> { OrganizationRepositoryImpl(get()) }
    viewModel { ProfileViewModel(get()) }
    viewModel { SessionViewModel(get()) }
    viewModel { TokenViewModel(get()) }
    viewModel(definition = AccountViewModelFactory.instance)
    viewModel { StartedViewModel(get(), get()) }
}
