/*
 * Binds tasks and schedules in Koin. For each, a single network repository feeds a single
 * app.viewmodel repository, and the screens' view models are created per owner and resolve those
 * by type.
 */
package co.evnero.bosscompany.di

import app.network.api.ScheduleRepositoryImpl
import app.network.api.TaskDataSourceImpl
import app.schedule.viewmodel.ScheduleListViewModel
import app.schedule.viewmodel.ScheduleViewModel
import app.task.viewmodel.AssessmentDeleteViewModel
import app.task.viewmodel.DateRangeViewModel
import app.task.viewmodel.DetailViewModel
import app.task.viewmodel.ProgressViewModel
import app.viewmodel.AssessmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Tasks and work schedules: the data sources, their repositories, and the screens' view models. */
val taskModule = module {
    single<app.network.api.TaskRepository> { TaskDataSourceImpl(get()) }
    // The app.viewmodel AssessmentViewModel is bound here as a single TaskRepository; the
    // app.task.viewmodel AssessmentViewModel below is a separate class registered as a screen view
    // model.
    single<app.viewmodel.TaskRepository> { AssessmentViewModel(get(), get(), get()) }
    viewModel { DateRangeViewModel(get()) }
    viewModel { app.task.viewmodel.AssessmentViewModel(get()) }
    viewModel { AssessmentDeleteViewModel(get()) }
    viewModel { DetailViewModel(get()) }
    viewModel { ProgressViewModel(get()) }

    single<app.network.api.ScheduleRepository> { ScheduleRepositoryImpl(get()) }
    // Two classes are named ScheduleRepositoryImpl: the app.network.api one above and this
    // app.viewmodel one, so it is written with its full name.
    single<app.viewmodel.ScheduleRepository> { app.viewmodel.ScheduleRepositoryImpl(get(), get(), get()) }
    viewModel { ScheduleListViewModel(get()) }
    viewModel { ScheduleViewModel(get()) }
}
