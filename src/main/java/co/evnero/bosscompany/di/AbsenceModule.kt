/*
 * Registers absence and claim objects with Koin. Data sources wrap an injected dependency, and a
 * single repository or store sits on top of them. Each screen's view model gets that store through
 * get().
 */
package co.evnero.bosscompany.di

import app.absence.viewmodel.AbsenceBaseViewModel
import app.absence.viewmodel.AbsenceListViewModel
import app.absence.viewmodel.AbsenceSubmitViewModel
import app.absence.viewmodel.AbsenceSummaryViewModel
import app.network.api.AbsenceDataSource
import app.network.api.AbsenceRepositoryImpl
import app.network.api.ClaimApi
import app.network.api.ClaimDataSourceImpl
import app.ui.claim.viewmodel.ClaimDetailViewModel
import app.viewmodel.ClaimStore
import co.evnero.bosscompany.CompositeServiceFactory
import app.viewmodel.AbsenceRepository
import app.viewmodel.AbsenceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Absences and claims: the data sources, their repositories, and the screens' view models. */
val absenceModule = module {
    // Bound under the interface only, so consumers must ask for AbsenceDataSource, not the
    // implementation.
    single<AbsenceDataSource> { AbsenceRepositoryImpl(get()) }
    single<AbsenceRepository> { AbsenceViewModel(get(), get(), get(), get()) }
    viewModel { AbsenceSummaryViewModel(get()) }
    viewModel { AbsenceBaseViewModel(get()) }
    viewModel { AbsenceListViewModel(get()) }
    viewModel { AbsenceSubmitViewModel(get()) }

    single<ClaimApi> { ClaimDataSourceImpl(get()) }
    // Built by a shared definition lambda instead of an inline block.
    single<ClaimStore>(definition = CompositeServiceFactory.instance)
    // The two ClaimViewModel classes live in different packages and are distinct Koin types, hence
    // the full names.
    viewModel { app.core.common.module.claim.viewmodel.ClaimViewModel(get()) }
    viewModel { app.claim.viewmodel.ClaimViewModel(get()) }
    viewModel { ClaimDetailViewModel(get()) }
}
