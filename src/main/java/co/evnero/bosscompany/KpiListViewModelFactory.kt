/*
 * Creates a KpiListViewModel for Koin and fills its single constructor argument through p1.get(),
 * which takes its type from that parameter.
 */
package co.evnero.bosscompany

import app.kpi.viewmodel2.KpiListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class KpiListViewModelFactory : Function2<Scope, DefinitionParameters, KpiListViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      KpiListViewModel(p1.get())
  companion object {
    val instance: KpiListViewModelFactory = KpiListViewModelFactory()
  }
}
