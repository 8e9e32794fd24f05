/*
 * Gives Koin a new DivisionViewModel on each call and fills its only constructor argument from the
 * given scope by type.
 */
package co.evnero.bosscompany

import app.division.list.DivisionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class DivisionViewModelFactory : Function2<Scope, DefinitionParameters, DivisionViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) = DivisionViewModel(p1.get())
  companion object {
    val instance: DivisionViewModelFactory = DivisionViewModelFactory()
  }
}
