/*
 * Koin definition function that builds a WithdrawViewModel and takes its single constructor
 * argument from the scope.
 */
package co.evnero.bosscompany

import app.settlement.viewmodel.WithdrawViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class WithdrawViewModelFactory : Function2<Scope, DefinitionParameters, WithdrawViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      WithdrawViewModel(p1.get())
  companion object {
    // A shared factory object, created once with the companion.
    val instance: WithdrawViewModelFactory = WithdrawViewModelFactory()
  }
}
