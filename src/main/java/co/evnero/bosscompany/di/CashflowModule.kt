/*
 * Registers cash flow objects with Koin. An API-backed data source feeds a repository that also
 * takes the Android context. View models for wallets, transactions, categories, statistics and
 * reports each resolve their dependency with get().
 */
package co.evnero.bosscompany.di

import app.cashflow.report.viewmodel.CashFlowReportViewModel
import app.cashflow.statistic.CashFlowIntroViewModel
import app.cashflow.statistic.CashFlowViewModel
import app.cashflow.statistic.date.SearchTransactionViewModel
import app.cashflow.statistic2.CashFlowStatisticViewModel
import app.cashflow.wallet.WalletViewModel
import app.core.common.module.cashflow.category.CashFlowCategoryViewModel
import app.core.common.module.cashflow.category.CategoryPresenter
import app.core.main.module.cashflow.important.ImportantTransactionViewModel
import app.core.main.module.cashflow.statistic.category.StatisticViewModel
import app.network.api.CashFlowApi
import app.network.api.CashFlowDataSourceImpl
import app.viewmodel.CashFlowRepository
import app.viewmodel.CashFlowRepositoryImpl
import co.evnero.bosscompany.CashFlowStatisticViewModelFactory
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Cash flow: wallets, transactions, categories, statistics and reports. */
val cashflowModule = module {
    single<CashFlowApi> { CashFlowDataSourceImpl(get()) }
    // androidContext() throws unless startKoin set an Android context, so this repository can only
    // be built after that.
    single<CashFlowRepository> { CashFlowRepositoryImpl(get(), get(), androidContext()) }
    viewModel { CashFlowViewModel(get()) }
    viewModel { CashFlowIntroViewModel(get()) }
    viewModel { WalletViewModel(get()) }
    viewModel { CashFlowTransactionViewModel(get()) }
    viewModel { CashFlowCategoryViewModel(get()) }
    // Registered through viewModel, so CategoryPresenter must be a ViewModel and is kept per owner
    // like the others.
    viewModel { CategoryPresenter(get()) }
    viewModel { ImportantTransactionViewModel(get()) }
    viewModel { SearchTransactionViewModel(get()) }
    viewModel { StatisticViewModel(get()) }
    // Built from a shared definition lambda rather than an inline constructor call.
    viewModel(definition = CashFlowStatisticViewModelFactory.instance)
    viewModel { CashFlowReportViewModel(get()) }
}
