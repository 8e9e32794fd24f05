/*
 * Registers app-wide storage, session state and login objects with Koin; the singles here are
 * shared by every module that asks for them.
 */
package co.evnero.bosscompany.di

import app.auth.AuthViewModel
import app.auth.LanguageViewModel
import app.auth.ui.PasswordResetViewModel
import app.network.api.AccountRepository
import app.network.api.AuthRepositoryImpl
import app.prefs.FavoritesPrefs
import app.prefs.FavoritesStore
import app.prefs.Preferences
import app.prefs.SharedPrefsStore
import app.state.HomeDataState
import app.state.HomeDataStateImpl
import app.state.SessionState
import app.state.SessionStateImpl
import app.viewmodel.PositionApi
import co.evnero.bosscompany.CompositeNetworkFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Storage and session state, and the start and login. */
val coreModule = module {
    // Both stores need androidContext(), so startKoin must provide an Android context first.
    single<Preferences> { SharedPrefsStore(androidContext()) }
    single<FavoritesStore> { FavoritesPrefs(androidContext()) }
    // Single, so every consumer sees the same session and home data state.
    single<SessionState> { SessionStateImpl() }
    single<HomeDataState> { HomeDataStateImpl() }

    single<AccountRepository> { AuthRepositoryImpl(get()) }
    // Comes from a shared definition lambda.
    single<PositionApi>(definition = CompositeNetworkFactory.instance)
    viewModel { AuthViewModel(get()) }
    viewModel { LanguageViewModel(get()) }
    viewModel { PasswordResetViewModel(get()) }
}
