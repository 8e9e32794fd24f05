/*
 * Builds an AccountViewModel as a Koin definition function that takes the scope and parameters and
 * resolves the view model's one dependency from the scope.
 */
package co.evnero.bosscompany

import app.auth.viewmodel.AccountViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress(
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
)
public class AccountViewModelFactory : Function2<Scope, DefinitionParameters, AccountViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters): AccountViewModel = AccountViewModel(p1.get())

  public companion object {
    // One shared factory object, created with the companion.
    public val instance: AccountViewModelFactory = AccountViewModelFactory()
  }
}
