/*
 * Creates a HomeViewModel for Koin from two dependencies, each resolved from the scope by the type
 * of the parameter it fills.
 */
package co.evnero.bosscompany

import app.home.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class HomeViewModelFactory : Function2<Scope, DefinitionParameters, HomeViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) = HomeViewModel(p1.get(), p1.get())
  companion object {
    val instance: HomeViewModelFactory = HomeViewModelFactory()
  }
}
