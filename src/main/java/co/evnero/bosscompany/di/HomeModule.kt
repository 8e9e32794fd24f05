package co.evnero.bosscompany.di

import app.clocking.requests.viewmodel.RaldaRiaListViewModel
import app.dashboard.home.ToolsViewModel
import app.network.api.BranchRepository2
import app.network.api.BranchRepository2Impl
import app.network.api.ClockingClaimDataSource
import app.network.api.NotificationsRepositoryImpl
import app.viewmodel.NotificationsViewModel
import app.network.api.RaldaRiaDataSourceImpl
import app.viewmodel.ClockingRepository
import app.viewmodel.HomeStore
import app.network.api.MainRepository
import app.network.api.MainRepositoryImpl
import app.network.api.NewsApi
import app.network.api.PackageDataSourceImpl
import app.network.api.PackageRepository
import app.viewmodel.HomeRepository2
import app.viewmodel.HomeRepository2Impl
import app.viewmodel.HomeViewModel
import app.viewmodel.HomeViewModelImpl
import app.viewmodel.FileRepository
import co.evnero.bosscompany.FileRepositoryImplFactory
import co.evnero.bosscompany.HomeViewModelFactory
import co.evnero.bosscompany.InsertLogViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

// Koin definitions of the home part: home and tools tabs, announcements, favourites,
// notifications, clocking requests, manual logs.
val homeModule = module {
    single<NewsApi> { get<Retrofit>().create(NewsApi::class.java) }
    single<MainRepository> { MainRepositoryImpl(get(), get()) }
    // Each tools tab has its own package checks, so a new main screen doesn't act on the previous one's last reply.
    factory<PackageRepository> { PackageDataSourceImpl(get()) }
    // The home tab checks packages through its own data source, so a check from the tools tab opens nothing at home.
    single<HomeRepository2> { HomeRepository2Impl(get(), PackageDataSourceImpl(get()), get(), get(), get(), get()) }
    factory<HomeViewModel> { HomeViewModelImpl(get(), get(), get()) }
    viewModel { HomeViewModelFactory.instance(this, it) }
    viewModel { ToolsViewModel(get()) }
    single<ClockingClaimDataSource> { RaldaRiaDataSourceImpl(get()) }
    single<HomeStore> { ClockingRepository(get(), get(), get()) }
    viewModel { RaldaRiaListViewModel(get()) }
    viewModel { app.home.favorites.FavoritesViewModel(get()) }
    viewModel { app.home.announcement.AnnouncementViewModel(get()) }
    single<BranchRepository2> { BranchRepository2Impl(get()) }
    single<FileRepository> { FileRepositoryImplFactory.instance(this, it) }
    viewModel { InsertLogViewModelFactory.instance(this, it) }
    single<app.network.api.NotificationsRepository> { NotificationsRepositoryImpl(get()) }
    single<app.viewmodel.NotificationsRepository> { NotificationsViewModel(get(), get()) }
    viewModel { app.notifications.list.NotificationsViewModel(get()) }
}
