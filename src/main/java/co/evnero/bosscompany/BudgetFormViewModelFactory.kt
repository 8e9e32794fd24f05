/*
 * Gives Koin a fresh BudgetFormViewModel on each call, because p1.get() infers the type it needs
 * from the constructor parameter and resolves it in that scope.
 */
package co.evnero.bosscompany

import app.budget.detail.BudgetFormViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class BudgetFormViewModelFactory : Function2<Scope, DefinitionParameters, BudgetFormViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      BudgetFormViewModel(p1.get())
  companion object {
    val instance: BudgetFormViewModelFactory = BudgetFormViewModelFactory()
  }
}
