package co.evnero.bosscompany.di

import app.network.di.networkModule
import org.koin.core.module.Module

/** Every part's Koin module, one entry a part. */
val appModules: List<Module> = listOf(
    kpiModule,
    networkModule,
    coreModule,
    signupModule,
    historyModule,
    settingsModule,
    orgModule,
    homeModule,
    packagesModule,
    crmModule,
    cashflowModule,
    invoiceModule,
    taskModule,
    budgetModule,
    newsModule,
    filesModule,
    tripModule,
    absenceModule,
)
