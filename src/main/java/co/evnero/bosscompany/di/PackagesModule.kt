/*
 * Binds the packages screens in Koin: the network repository, a purchase store built on it, and
 * five screen view models, each of which resolves its one dependency by type.
 */
package co.evnero.bosscompany.di

import app.network.api.PackageRepository2
import app.network.api.PackageRepositoryImpl
import app.packages.viewmodel.ActivePackageViewModel
import app.packages.viewmodel.PackageStatusViewModel
import app.packages.viewmodel.PurchaseLogViewModel
import app.packages.purchase.viewmodel.PurchaseKpiViewModel
import app.viewmodel.PurchaseStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The packages screens: the company's packages, the catalogue, orders, promo codes, activation. */
val packagesModule = module {
    factory<PackageRepository2> { PackageRepositoryImpl(get()) }
    // Two classes are named PackagesViewModel: this app.viewmodel one is a factory-bound
    // PurchaseStore, and the app.packages.billing one below is a screen view model.
    factory<PurchaseStore> { app.viewmodel.PackagesViewModel(get(), get()) }
    viewModel { app.packages.billing.PackagesViewModel(get()) }
    viewModel { PackageStatusViewModel(get()) }
    viewModel { ActivePackageViewModel(get()) }
    viewModel { PurchaseLogViewModel(get()) }
    viewModel { PurchaseKpiViewModel(get()) }
}
