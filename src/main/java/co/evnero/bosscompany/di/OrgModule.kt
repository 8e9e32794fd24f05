package co.evnero.bosscompany.di

import app.branch.viewmodel.BranchListHolder
import app.branch.viewmodel.BranchListViewModel
import app.branch.viewmodel.BranchTypeHolder
import app.location.listener.LocationViewModel
import app.network.api.BranchDataSource
import app.network.api.BranchDataSourceImpl
import app.network.api.BranchRepositoryImpl
import app.viewmodel.BranchRepository
import app.viewmodel.BranchRepository2
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Koin definitions of the organisation part: branches, departments, divisions, positions, roles, employees.
val orgModule = module {
    single<BranchDataSource> { BranchDataSourceImpl(get()) }
    single<app.network.api.BranchRepository> { BranchRepositoryImpl(get()) }
    single<BranchRepository> { BranchRepository2(get(), get(), get(), get()) }
    viewModel { BranchTypeHolder(get()) }
    viewModel { BranchListViewModel(get()) }
    viewModel { BranchListHolder(get()) }
    viewModel { LocationViewModel(get()) }
}
