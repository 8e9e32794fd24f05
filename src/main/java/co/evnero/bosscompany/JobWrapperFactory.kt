/*
 * Builds a ClockingHistoryViewModel whenever Koin invokes it and takes its one dependency from the
 * scope according to the constructor parameter's type.
 */
package co.evnero.bosscompany

import app.raldaria.list.ClockingHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class JobWrapperFactory : Function2<Scope, DefinitionParameters, ClockingHistoryViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      ClockingHistoryViewModel(p1.get())
  companion object {
    val instance: JobWrapperFactory = JobWrapperFactory()
  }
}
