/*
 * Koin module holding the network definitions that NetworkModuleConfig declares.
 */
package app.network.di

import org.koin.dsl.module

val networkModule = module(moduleDeclaration = NetworkModuleConfig)
