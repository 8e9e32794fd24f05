/*
 * Creates a BudgetEditViewModel whenever Koin invokes it, taking the constructor argument from the
 * scope by the parameter's declared type.
 */
package co.evnero.bosscompany

import app.budget.detail.BudgetEditViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class BudgetEditViewModelFactory : Function2<Scope, DefinitionParameters, BudgetEditViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      BudgetEditViewModel(p1.get())
  companion object {
    val instance: BudgetEditViewModelFactory = BudgetEditViewModelFactory()
  }
}
