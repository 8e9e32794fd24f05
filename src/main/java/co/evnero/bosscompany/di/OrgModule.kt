/*
 * Registers with Koin the organisation screens' object graph: network repositories from
 * app.network.api, the app.viewmodel repositories built on them, and the screen view models that
 * each take one of those. Every binding that is not a view model is a factory except the two role
 * bindings, so each get() for it builds a new instance. The role bindings are singles shared by
 * all role view models. Constructor arguments are resolved by type when an instance is requested.
 * Some bindings take their definition lambda from an instance object in the bosscompany package
 * instead of an inline constructor.
 */
package co.evnero.bosscompany.di

import app.branch.viewmodel.BranchListHolder
import app.branch.viewmodel.BranchListViewModel
import app.branch.viewmodel.BranchTypeHolder
import app.location.listener.LocationViewModel
import app.network.api.BranchDataSource
import app.network.api.BranchDataSourceImpl
import app.network.api.BranchRepositoryImpl
import app.viewmodel.BranchRepository
import app.viewmodel.BranchRepository2
import app.network.api.DepartmentRepository
import app.viewmodel.HomeRepository
import co.evnero.bosscompany.CompositeSyncFactory
import co.evnero.bosscompany.DepartmentRepositoryImplFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Koin definitions of the organisation part: branches, departments, divisions, positions, roles, employees.
val orgModule = module {
    // Factories: each screen's view model gets its own results, with no answer left from an earlier screen.
    factory<BranchDataSource> { BranchDataSourceImpl(get()) }
    // Written with its full name because the imported BranchRepository is the app.viewmodel
    // interface bound on the next line; the two interfaces share a simple name.
    factory<app.network.api.BranchRepository> { BranchRepositoryImpl(get()) }
    // Each of the four get() calls resolves by the matching constructor parameter's type; a type
    // with no binding fails when this factory first runs, not when the module loads.
    factory<BranchRepository> { BranchRepository2(get(), get(), get(), get()) }
    factory<DepartmentRepository>(definition = DepartmentRepositoryImplFactory.instance)
    factory<HomeRepository>(definition = CompositeSyncFactory.instance)
    viewModel { app.department.view.DepartmentViewModel(get()) }
    factory<app.network.api.DivisionRepository> { app.network.api.DivisionRepository2(get()) }
    factory<app.viewmodel.DivisionService> { app.viewmodel.DivisionViewModel(get(), get(), get()) }
    // Unlike the inline viewModel definitions around it, the division screen's view model comes
    // from the definition lambda held by DivisionViewModelFactory.instance.
    viewModel(definition = co.evnero.bosscompany.DivisionViewModelFactory.instance)
    factory<app.network.api.PositionRepository> { app.network.api.PositionRepositoryImpl(get()) }
    factory<app.viewmodel.PositionRepository> { app.viewmodel.HomePositionRepository(get(), get(), get()) }
    viewModel { app.position.list.PositionViewModel(get()) }
    viewModel { BranchTypeHolder(get()) }
    viewModel { BranchListViewModel(get()) }
    viewModel { BranchListHolder(get()) }
    viewModel { LocationViewModel(get()) }
    factory<app.network.api.EmployeeRepository> { app.network.api.EmployeeRepositoryImpl(get()) }
    // Bound with factory rather than viewModel, so despite its class name it isn't kept in a
    // ViewModelStore; HomeViewModel and the others get a fresh instance each.
    factory<app.viewmodel.OrgRepository> { app.viewmodel.EmployeeHomeViewModel(get(), get(), get()) }
    viewModel { app.employee.viewmodel.HomeViewModel(get()) }
    viewModel { app.employee.viewmodel.EmployeeViewModel(get()) }
    viewModel { app.employee.viewmodel.InvoiceViewModel(get()) }
    // Roles: one repository, so the role form and its filter screen read the same lists.
    single<app.network.api.CompanyRepository> { app.network.api.CompanyRepositoryImpl(get()) }
    single<app.viewmodel.RoleViewModelContract> { app.viewmodel.RoleViewModel(get(), get(), get()) }
    viewModel { app.role.lazy.RoleDetailLazies(get()) }
    viewModel { app.role.lazy.RoleLazies(get()) }
    viewModel { app.role.lazy.RoleHolder(get()) }
}
