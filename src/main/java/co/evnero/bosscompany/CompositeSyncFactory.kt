/*
 * Builds a DepartmentViewModel for Koin whose three constructor arguments each come from p1.get(),
 * typed by the parameter they fill.
 */
package co.evnero.bosscompany

import app.viewmodel.DepartmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class CompositeSyncFactory : Function2<Scope, DefinitionParameters, DepartmentViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) = DepartmentViewModel(p1.get(),
      p1.get(), p1.get())
  companion object {
    val instance: CompositeSyncFactory = CompositeSyncFactory()
  }
}
