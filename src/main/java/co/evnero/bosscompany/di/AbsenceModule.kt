package co.evnero.bosscompany.di

import app.absence.viewmodel.AbsenceBaseViewModel
import app.absence.viewmodel.AbsenceListViewModel
import app.absence.viewmodel.AbsenceSubmitViewModel
import app.absence.viewmodel.AbsenceSummaryViewModel
import app.network.api.AbsenceDataSource
import app.network.api.AbsenceRepositoryImpl
import app.viewmodel.AbsenceRepository
import app.viewmodel.AbsenceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Absences: the data source, its repository, and the screens' view models. */
val absenceModule = module {
    single<AbsenceDataSource> { AbsenceRepositoryImpl(get()) }
    single<AbsenceRepository> { AbsenceViewModel(get(), get(), get(), get()) }
    viewModel { AbsenceSummaryViewModel(get()) }
    viewModel { AbsenceBaseViewModel(get()) }
    viewModel { AbsenceListViewModel(get()) }
    viewModel { AbsenceSubmitViewModel(get()) }
}
