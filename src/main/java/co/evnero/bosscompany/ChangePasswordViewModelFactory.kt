/*
 * Builds a ChangePasswordViewModel whenever Koin calls it, passing the one dependency that the
 * scope resolves for the constructor's parameter type.
 */
package co.evnero.bosscompany

import app.changepassword.ChangePasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class ChangePasswordViewModelFactory : Function2<Scope, DefinitionParameters, ChangePasswordViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) = ChangePasswordViewModel(p1.get())
  companion object {
    val instance: ChangePasswordViewModelFactory = ChangePasswordViewModelFactory()
  }
}
