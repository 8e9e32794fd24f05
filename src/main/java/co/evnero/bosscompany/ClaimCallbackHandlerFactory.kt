/*
 * Koin definition function that creates a ClaimCallbackHandler with one dependency resolved from
 * the scope.
 */
package co.evnero.bosscompany

import app.main.modules.ui.claim.callbacks.ClaimCallbackHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress(
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
)
public class ClaimCallbackHandlerFactory : Function2<Scope, DefinitionParameters, ClaimCallbackHandler> {
  override fun invoke(p1: Scope, p2: DefinitionParameters): ClaimCallbackHandler =
      ClaimCallbackHandler(p1.get())

  public companion object {
    // A shared factory object, so registrations can pass the same function instead of a new one
    // each time.
    public val instance: ClaimCallbackHandlerFactory = ClaimCallbackHandlerFactory()
  }
}
