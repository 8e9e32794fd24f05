package co.evnero.bosscompany.di

import app.viewmodel.BulletinRepository
import app.viewmodel.BulletinRepositoryImpl
import bulletin.viewmodel.BulletinDetailViewModel
import bulletin.viewmodel.BulletinListViewModel
import bulletin.viewmodel.BulletinSearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** News and bulletin: the bulletin's repository and the screens' view models. */
val newsModule = module {
    single<BulletinRepository> { BulletinRepositoryImpl(get(), get()) }
    viewModel { BulletinDetailViewModel(get()) }
    viewModel { BulletinListViewModel(get()) }
    viewModel { BulletinSearchViewModel(get()) }
}
