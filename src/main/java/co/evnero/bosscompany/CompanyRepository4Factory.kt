/*
 * Gives Koin a CompanyRepository4 whose constructor argument is resolved from the scope by type.
 */
package co.evnero.bosscompany

import app.network.api.CompanyRepository4
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress(
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
)
public class CompanyRepository4Factory : Function2<Scope, DefinitionParameters, CompanyRepository4> {
  /**
   * Every call builds a fresh repository, so any reuse depends on how the definition is
   * registered, for example as a single or as a factory.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): CompanyRepository4 =
      CompanyRepository4(p1.get())

  public companion object {
    public val instance: CompanyRepository4Factory = CompanyRepository4Factory()
  }
}
