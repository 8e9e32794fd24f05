/*
 * Koin definition function for KpiGroupViewModel, where each call builds a new instance and
 * resolves its only dependency from the scope.
 */
package co.evnero.bosscompany

import app.kpi.viewmodel2.KpiGroupViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class KpiGroupViewModelFactory : Function2<Scope, DefinitionParameters, KpiGroupViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      KpiGroupViewModel(p1.get())
  companion object {
    val instance: KpiGroupViewModelFactory = KpiGroupViewModelFactory()
  }
}
