package co.evnero.bosscompany.di

import org.koin.dsl.module

/** Storage and session state, and the start and login. */
val coreModule = module {
}
