/*
 * Koin definition function that creates a CrmViewModel on each call and resolves its single
 * dependency from the scope by its declared type.
 */
package co.evnero.bosscompany

import app.invoice.payment.viewmodel.CrmViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class CrmViewModelFactory : Function2<Scope, DefinitionParameters, CrmViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) = CrmViewModel(p1.get())
  companion object {
    val instance: CrmViewModelFactory = CrmViewModelFactory()
  }
}
