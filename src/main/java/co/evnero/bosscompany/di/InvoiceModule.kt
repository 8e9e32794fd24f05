package co.evnero.bosscompany.di

import app.network.api.BusinessApi
import app.network.api.BusinessApiImpl
import app.viewmodel.InvoiceSettlementApi
import app.viewmodel.InvoiceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Invoicing and settlements: one data source over ApiService, one store, a view model a screen. */
val invoiceModule = module {
    single<BusinessApi> { BusinessApiImpl(get(), get()) }
    single<InvoiceSettlementApi> { InvoiceViewModel(get(), get(), get()) }
    viewModel { app.invoice.payment.viewmodel.HomeViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.SummaryViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.ProfileViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.ReceiptViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.NotificationViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.HistoryViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.SettingsViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.DashboardViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.PaymentViewModel(get()) }
    viewModel(definition = co.evnero.bosscompany.BankViewModelFactory.instance)
    viewModel { f.a.a.b.n.settlement.viewmodel.DashboardViewModel(get()) }
    viewModel { f.a.a.b.n.settlement.viewmodel.SummaryViewModel(get()) }
    viewModel(definition = co.evnero.bosscompany.WithdrawViewModelFactory.instance)
    viewModel(definition = co.evnero.bosscompany.CrmViewModelFactory.instance)
}
