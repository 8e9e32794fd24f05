/*
 * Registers invoicing and settlement objects with Koin, using factory for the data source and
 * store so that each get() builds a new one.
 */
package co.evnero.bosscompany.di

import app.network.api.BusinessApi
import app.network.api.BusinessApiImpl
import app.viewmodel.InvoiceSettlementApi
import app.viewmodel.InvoiceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Invoicing and settlements: a view model a screen, each with its own store and data source over ApiService. */
val invoiceModule = module {
    factory<BusinessApi> { BusinessApiImpl(get(), get()) }
    // Because both this and BusinessApi are factories, two view models never share a store;
    // changing either to single would make their state shared.
    factory<InvoiceSettlementApi> { InvoiceViewModel(get(), get(), get()) }
    // The payment and settlement packages both have DashboardViewModel and SummaryViewModel, hence
    // full names.
    viewModel { app.invoice.payment.viewmodel.HomeViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.SummaryViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.ProfileViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.ReceiptViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.NotificationViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.HistoryViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.SettingsViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.DashboardViewModel(get()) }
    viewModel { app.invoice.payment.viewmodel.PaymentViewModel(get()) }
    // Built from a shared definition lambda, as are the withdraw and CRM ones below.
    viewModel(definition = co.evnero.bosscompany.BankViewModelFactory.instance)
    viewModel { app.settlement.viewmodel.DashboardViewModel(get()) }
    viewModel { app.settlement.viewmodel.SummaryViewModel(get()) }
    viewModel(definition = co.evnero.bosscompany.WithdrawViewModelFactory.instance)
    viewModel(definition = co.evnero.bosscompany.CrmViewModelFactory.instance)
}
