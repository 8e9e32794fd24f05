/*
 * Definition function that returns a BudgetTotalViewModel built from one dependency resolved from
 * the scope.
 */
package co.evnero.bosscompany

import app.budget.detail.BudgetTotalViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class BudgetTotalViewModelFactory : Function2<Scope, DefinitionParameters, BudgetTotalViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      BudgetTotalViewModel(p1.get())
  companion object {
    // A single factory object that registrations can reuse instead of constructing a new one.
    val instance: BudgetTotalViewModelFactory = BudgetTotalViewModelFactory()
  }
}
