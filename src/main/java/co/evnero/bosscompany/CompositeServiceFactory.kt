/*
 * Creates a ClaimRepository for Koin from four dependencies resolved from the scope.
 */
package co.evnero.bosscompany

import app.viewmodel.ClaimRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress(
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
)
public class CompositeServiceFactory : Function2<Scope, DefinitionParameters, ClaimRepository> {
  /**
   * Each of the four get calls takes its type from the matching constructor parameter, so the
   * scope must hold a definition for all four.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): ClaimRepository = ClaimRepository(p1.get(),
      p1.get(), p1.get(), p1.get())

  public companion object {
    public val instance: CompositeServiceFactory = CompositeServiceFactory()
  }
}
