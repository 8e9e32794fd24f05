package co.evnero.bosscompany.di

import app.network.api.CrmDataSourceImpl
import app.network.api.LeadDataSource
import app.viewmodel.LeadRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Koin definitions of the CRM part. The repository is one for the app: every CRM screen watches
// the same streams, so a change made on one screen reloads what the others show.
val crmModule = module {
    single<LeadDataSource> { CrmDataSourceImpl(get()) }
    single<LeadRepository> { app.viewmodel.CrmViewModel(get(), get(), get(), get()) }
    viewModel { app.crm.ui.CrmViewModel(get()) }
    viewModel { app.crm.leadstatus.support.LeadStatusViewModel(get()) }
    viewModel { app.crm.leadform.GenderViewModel(get()) }
    viewModel { app.crm.leaddetails.LeadDetailsViewModel(get()) }
    viewModel { app.crm.leaddeals.ui.vm.LeadSummaryViewModel(get()) }
    viewModel { app.crm.leaddeals.ui.vm.LeadViewModel(get()) }
    viewModel { app.crm.leaddeals.viewmodel.LeadDealsViewModel(get()) }
    viewModel { app.crm.leaddeals.viewmodel.LeadDetailsViewModel(get()) }
    viewModel { app.lead.history.model.HandoverDetailViewModel(get()) }
    viewModel { app.lead.history.model.HandoverViewModel(get()) }
    viewModel { crm.leadstatus.viewmodel.StatusHistoryViewModel(get()) }
    viewModel { crm.leadstatus.viewmodel.LeadStatusViewModel(get()) }
    viewModel { app.crm.chart.CrmDataViewModel(get()) }
    viewModel(definition = co.evnero.bosscompany.LeadStatsViewModelFactory.instance)
    viewModel(definition = co.evnero.bosscompany.LeadListViewModelFactory.instance)
    viewModel { app.crm.viewmodel.CrmViewModel(get()) }
    viewModel { app.crm.leadlist.presenter.LeadListPresenter(get()) }
    // crm: co
    viewModel { app.crm.leadcompany.picker.LeadCompanyViewModel(get()) }
    viewModel { app.crm.leadcompany.details.CompanyViewModel(get()) }
    // crm: crmfilter
    viewModel { app.crm.leadlist.filter.FilterLeadViewModel(get()) }
    // crm: info
    viewModel { app.crm.leaddetails2.LeadFormViewModel(get()) }
    // crm: crmstats
    viewModel { app.crm.statistic.linechart.LineChartViewModel(get()) }
    viewModel { app.crm.piechart.details.PieChartViewModel(get()) }
}
