/*
 * Koin definition function that builds a new BankViewModel on each call, looking up its single
 * constructor argument by type in the given scope.
 */
package co.evnero.bosscompany

import app.settlement.viewmodel.BankViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class BankViewModelFactory : Function2<Scope, DefinitionParameters, BankViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      BankViewModel(p1.get())
  companion object {
    val instance: BankViewModelFactory = BankViewModelFactory()
  }
}
