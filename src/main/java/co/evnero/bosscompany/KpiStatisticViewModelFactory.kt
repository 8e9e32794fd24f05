/*
 * Gives Koin a KpiStatisticViewModel.
 */
package co.evnero.bosscompany

import app.kpi.viewmodel2.KpiStatisticViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class KpiStatisticViewModelFactory : Function2<Scope, DefinitionParameters, KpiStatisticViewModel> {
  /**
   * The scope resolves the one constructor argument, and the call fails if no matching definition
   * exists.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      KpiStatisticViewModel(p1.get())
  companion object {
    val instance: KpiStatisticViewModelFactory = KpiStatisticViewModelFactory()
  }
}
