/*
 * Registers history objects with Koin: one data source and one repository bound as WorkforceApi,
 * shared by every history view model.
 */
package co.evnero.bosscompany.di

import app.network.api.CompanyDataRepository
import app.network.api.CompanyDataSource
import app.viewmodel.HistoryRepository
import app.viewmodel.WorkforceApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** History tab, history screens, trips and the location map. */
val historyModule = module {
    single<CompanyDataSource> { CompanyDataRepository(get()) }
    // Only reachable as WorkforceApi; asking for HistoryRepository by its own type finds no
    // definition.
    single<WorkforceApi> { HistoryRepository(get(), get(), get()) }
    // Several view models here share simple names, so they are written with full package paths.
    viewModel { app.history.HistoryViewModel(get()) }
    viewModel { app.absence.history.HistoryViewModel(get()) }
    viewModel { app.landanix.viewmodel.LandaNixViewModel(get()) }
    viewModel { app.history.visiting.VisitingHistoryViewModel(get()) }
    viewModel { app.history.company.CompanyHistoryViewModel(get()) }
    // Two BudgetHistoryViewModel classes from different packages, registered as separate types.
    viewModel { budget.history.viewmodel.BudgetHistoryViewModel(get()) }
    viewModel { app.budget.history.viewmodel.BudgetHistoryViewModel(get()) }
    viewModel { app.task.history.viewmodel.TaskHistoryViewModel(get()) }
    viewModel(definition = co.evnero.bosscompany.JobWrapperFactory.instance)
    viewModel { app.history.working.viewmodel.HistoryViewModel(get()) }
}
