/*
 * Binds trips in Koin: a Retrofit service, a network repository over it, an app.viewmodel
 * repository on top, and the trip, history and location view models. Two view models come from
 * factory objects' instance lambdas.
 */
package co.evnero.bosscompany.di

import app.network.api.DirectionService
import app.network.api.TripRepositoryImpl
import app.network.api.TripRepositorySource
import app.viewmodel.TripRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** Live trips, the global trip map, trip history and the location map. */
val tripModule = module {
    // Retrofit builds the DirectionService implementation from the interface's annotations on the
    // Retrofit instance the container resolves; single keeps that one proxy.
    single<DirectionService> { get<Retrofit>().create(DirectionService::class.java) }
    single<TripRepositorySource> { TripRepositoryImpl(get(), get()) }
    single<TripRepository> { app.viewmodel.TripRepositoryImpl(get(), get(), get()) }
    viewModel { app.trip.viewmodel2.TripMetricsViewModel(get()) }
    viewModel { app.trip.viewmodel2.TripOverviewViewModel(get()) }
    viewModel { app.trip.viewmodel2.TripSummaryViewModel(get()) }
    viewModel { app.trip.viewmodel.TripViewModel(get()) }
    viewModel { app.core.base.ui.history.trip.viewmodel.TripHistoryViewModel(get()) }
    viewModel { app.clocking.history.viewmodel.ClockingHistoryViewModel(get()) }
    // A different class from the app.trip.viewmodel TripViewModel above, so both are written with
    // their full package names.
    viewModel { app.location.listener.TripViewModel(get()) }
    viewModel(definition = co.evnero.bosscompany.JobRepositoryFactory.instance)
    viewModel(definition = co.evnero.bosscompany.JobStoreFactory.instance)
}
