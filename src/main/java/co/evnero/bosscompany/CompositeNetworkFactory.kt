/*
 * Builds an AuthenticationViewModel for Koin from three dependencies.
 */
package co.evnero.bosscompany

import app.viewmodel.AuthenticationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class CompositeNetworkFactory : Function2<Scope, DefinitionParameters, AuthenticationViewModel> {
  /**
   * Each p1.get() takes its type from the constructor position it fills, so the three arguments
   * resolve independently, one after another.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters) = AuthenticationViewModel(p1.get(),
      p1.get(), p1.get())
  companion object {
    val instance: CompositeNetworkFactory = CompositeNetworkFactory()
  }
}
