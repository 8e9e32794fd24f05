package co.evnero.bosscompany.di

import app.network.api.CashFlowApi
import app.network.api.CashFlowDataSourceImpl
import app.viewmodel.CashFlowRepository
import app.viewmodel.CashFlowRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Cash flow: wallets, transactions, categories, statistics and reports. */
val cashflowModule = module {
    single<CashFlowApi> { CashFlowDataSourceImpl(get()) }
    single<CashFlowRepository> { CashFlowRepositoryImpl(get(), get(), androidContext()) }
}
