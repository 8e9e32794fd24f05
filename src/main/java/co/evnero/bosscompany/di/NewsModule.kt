/*
 * Registers news and bulletin objects with Koin. News has a data source and a repository over it,
 * and bulletin a repository of its own. Each list, detail or search view model takes its
 * repository through get().
 */
package co.evnero.bosscompany.di

import app.network.api.CompanyRepositoryImpl2
import app.network.api.OrganizationDataSource
import app.news.viewmodel.CategoryViewModel
import app.news.viewmodel.ListViewModel
import app.news.viewmodel.NewsViewModel
import app.viewmodel.BulletinRepository
import app.viewmodel.BulletinRepositoryImpl
import app.viewmodel.ManagementRepository
import app.viewmodel.NewsRepository
import bulletin.viewmodel.BulletinDetailViewModel
import bulletin.viewmodel.BulletinListViewModel
import bulletin.viewmodel.BulletinSearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** News and bulletin: the news' data source and repository, the bulletin's repository, and the screens' view models. */
val newsModule = module {
    single<OrganizationDataSource> { CompanyRepositoryImpl2(get()) }
    // Registered under ManagementRepository only; the NewsRepository type itself has no
    // definition.
    single<ManagementRepository> { NewsRepository(get(), get(), get()) }
    viewModel { CategoryViewModel(get()) }
    viewModel { ListViewModel(get()) }
    viewModel { NewsViewModel(get()) }
    // Two get() calls, resolved by its constructor's parameter types.
    single<BulletinRepository> { BulletinRepositoryImpl(get(), get()) }
    viewModel { BulletinDetailViewModel(get()) }
    viewModel { BulletinListViewModel(get()) }
    viewModel { BulletinSearchViewModel(get()) }
}
