/*
 * Registers KPI objects with Koin. The remote data source feeds one app-wide repository. Each of
 * the many KPI screens gets a view model that takes that repository through get(), and a few come
 * from shared definition lambdas.
 */
package co.evnero.bosscompany.di

import app.network.api.KpiApi
import app.network.api.KpiRemoteRepository
import app.viewmodel.KpiRepository
import co.evnero.bosscompany.KpiGroupViewModelFactory
import co.evnero.bosscompany.KpiListViewModelFactory
import co.evnero.bosscompany.KpiStatisticViewModelFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** KPI: the data source and repository (singles, so every screen shares their streams) and the screens' view models. */
val kpiModule = module {
    single<KpiApi> { KpiRemoteRepository(get()) }
    // Bound only as KpiRepository, so view models asking for that interface all receive this one
    // instance, created lazily on first request.
    single<KpiRepository> { app.viewmodel.KpiViewModel(get(), get(), get()) }
    viewModel { app.kpi.viewmodel.HomeViewModel(get()) }
    viewModel { app.kpi.viewmodel.KpiDashboardViewModel(get()) }
    viewModel { app.kpi.viewmodel.KpiDateRangeViewModel(get()) }
    viewModel { app.kpi.viewmodel.KpiSummaryViewModel(get()) }
    // NorsaTecViewModel exists in three packages (here, viewmodel2 and period); each is its own
    // type, so all three registrations coexist.
    viewModel { app.kpi.viewmodel.NorsaTecViewModel(get()) }
    viewModel { app.kpi.viewmodel2.KpiEmployeeViewModel(get()) }
    viewModel(definition = KpiGroupViewModelFactory.instance)
    viewModel(definition = KpiListViewModelFactory.instance)
    viewModel(definition = KpiStatisticViewModelFactory.instance)
    viewModel { app.kpi.viewmodel2.KpiTemplateListViewModel(get()) }
    viewModel { app.kpi.viewmodel2.KpiTemplateViewModel(get()) }
    viewModel { app.kpi.viewmodel2.NorsaTecListViewModel(get()) }
    viewModel { app.kpi.viewmodel2.NorsaTecViewModel(get()) }
    viewModel { app.kpi.growth.KpiDetailViewModel(get()) }
    // Distinct from app.kpi.viewmodel.KpiSummaryViewModel despite the same simple name.
    viewModel { app.kpi.growth.KpiSummaryViewModel(get()) }
    viewModel { app.kpi.master.KpiMasterViewModel(get()) }
    viewModel { app.kpi.evaluator.ui.EvaluatorReportViewModel(get()) }
    viewModel { app.kpi.intro.KpiIntroViewModel(get()) }
    viewModel { app.kpi.usetemplate.viewmodel.TemplateIndustryViewModel(get()) }
    viewModel { app.kpi.usetemplate.viewmodel.TemplateFunctionViewModel(get()) }
    viewModel { app.kpi.usetemplate.viewmodel.TemplateIndicatorViewModel(get()) }
    viewModel { app.kpi.period.viewmodel.NorsaTecViewModel(get()) }
    // Packages without the app prefix are separate from the app.kpi ones;
    // kpi.viewmodel.KpiViewModel is not the app.viewmodel.KpiViewModel above.
    viewModel { kpi.viewmodel.KpiViewModel(get()) }
    viewModel { kpi.viewmodel.KpiIndicatorListViewModel(get()) }
    viewModel { kpi.select.viewmodel.KpiSelectViewModel(get()) }
    viewModel { kpi.evaluate.EvaluateKpiViewModel(get()) }
    viewModel { kpi.evaluate.sheet.KpiEvaluateViewModel(get()) }
    viewModel { app.kpi.reports.ui.KpiReportsViewModel(get()) }
}
