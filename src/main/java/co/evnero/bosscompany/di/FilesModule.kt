/*
 * Registers inventory and file sharing with Koin. Each side has a data source and a repository
 * built from it plus other injected objects. View models take the repository through get().
 */
package co.evnero.bosscompany.di

import app.movefile.viewmodel.CompanyViewModel
import app.movefile.viewmodel.EmployeeProfileViewModel
import app.movefile.viewmodel.FilterViewModel
import app.movefile.viewmodel.FolderViewModel
import app.movefile.viewmodel.ModuleViewModel
import app.movefile.viewmodel.RecordViewModel
import app.movefile.viewmodel.UserViewModel
import app.network.api.CompanyRepository2
import app.network.api.FileRepository
import app.network.api.InventoryDataSource
import app.network.api.InventoryDataSourceImpl
import app.viewmodel.FileManager
import app.viewmodel.InventoryRepository
import app.viewmodel.InventoryRepositoryImpl
import inventory.history.viewmodel.InventoryDetailViewModel
import inventory.history.viewmodel.InventoryStatusViewModel
import inventory.history.viewmodel.InventorySummaryViewModel
import inventory.history.viewmodel.InventoryViewModel
import inventory.history.viewmodel.SessionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Inventory and file sharing. */
val filesModule = module {
    single<InventoryDataSource> { InventoryDataSourceImpl(get()) }
    // The three get() calls resolve by parameter type, and each must have a definition somewhere
    // in appModules, or creation fails at first use.
    single<InventoryRepository> { InventoryRepositoryImpl(get(), get(), get()) }
    viewModel { SessionViewModel(get()) }
    viewModel { InventoryViewModel(get()) }
    viewModel { InventoryDetailViewModel(get()) }
    viewModel { InventoryStatusViewModel(get()) }
    viewModel { InventorySummaryViewModel(get()) }
    // Bound as FileRepository from app.network.api, a different type from the
    // app.viewmodel.FileRepository in the home module.
    single<FileRepository> { CompanyRepository2(get()) }
    single<FileManager> { app.viewmodel.FileViewModel(get(), get(), get()) }
    // Fully qualified because app.viewmodel.FileViewModel above is a different class with the same
    // simple name.
    viewModel { app.movefile.viewmodel.FileViewModel(get()) }
    viewModel { CompanyViewModel(get()) }
    viewModel { EmployeeProfileViewModel(get()) }
    viewModel { FilterViewModel(get()) }
    viewModel { FolderViewModel(get()) }
    viewModel { ModuleViewModel(get()) }
    viewModel { RecordViewModel(get()) }
    viewModel { UserViewModel(get()) }
}
