package co.evnero.bosscompany.di

import app.network.api.InventoryDataSource
import app.network.api.InventoryDataSourceImpl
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
    single<InventoryRepository> { InventoryRepositoryImpl(get(), get(), get()) }
    viewModel { SessionViewModel(get()) }
    viewModel { InventoryViewModel(get()) }
    viewModel { InventoryDetailViewModel(get()) }
    viewModel { InventoryStatusViewModel(get()) }
    viewModel { InventorySummaryViewModel(get()) }
}
