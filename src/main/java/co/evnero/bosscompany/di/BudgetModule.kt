/*
 * Wires budget objects into Koin: one data source and one repository for the app, which budget
 * view models receive through get(). Some view models come from factory-provided definitions
 * instead.
 */
package co.evnero.bosscompany.di

import app.budget.detail.AmountSummaryViewModel
import app.budget.detail.BudgetCategoryViewModel
import app.budget.detail.BudgetPlanViewModel
import app.network.api.BudgetDataSource
import app.network.api.BudgetRepositoryImpl
import app.viewmodel.BudgetRepository
import co.evnero.bosscompany.BudgetEditViewModelFactory
import co.evnero.bosscompany.BudgetFormViewModelFactory
import co.evnero.bosscompany.BudgetTotalViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Budgets: the data source, its repository, and the screens' view models. */
val budgetModule = module {
    single<BudgetDataSource> { BudgetRepositoryImpl(get()) }
    // Same simple name as the data source's implementation but from app.viewmodel, so it is
    // written in full.
    single<BudgetRepository> { app.viewmodel.BudgetRepositoryImpl(get(), get(), get(), get()) }
    viewModel { BudgetCategoryViewModel(get()) }
    // BudgetDetailViewModel exists in two packages, and both are registered as separate types.
    viewModel { app.budget.detail.BudgetDetailViewModel(get()) }
    viewModel { BudgetPlanViewModel(get()) }
    viewModel { AmountSummaryViewModel(get()) }
    viewModel(definition = BudgetEditViewModelFactory.instance)
    viewModel(definition = BudgetFormViewModelFactory.instance)
    viewModel(definition = BudgetTotalViewModelFactory.instance)
    viewModel { app.core.main.module.budget.viewmodel.BudgetListViewModel(get()) }
    viewModel { app.core.main.module.budget.viewmodel.BudgetDetailViewModel(get()) }
}
