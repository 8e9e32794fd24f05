package co.evnero.bosscompany

import app.lorneto.adapter.LorneToViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class JobStoreFactory : Function2<Scope, DefinitionParameters, LorneToViewModel> {
  /**
   * Produces a LorneToViewModel; its single argument is resolved from the scope by type.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      LorneToViewModel(p1.get())
  companion object {
    val instance: JobStoreFactory = JobStoreFactory()
  }
}
