package co.evnero.bosscompany.di

import org.koin.core.module.Module

/** Every part's Koin module, one entry a part. */
val appModules: List<Module> = listOf(
    coreModule,
)
