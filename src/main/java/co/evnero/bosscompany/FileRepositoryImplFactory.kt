/*
 * Koin definition function that constructs a FileRepositoryImpl from one dependency resolved from
 * the scope.
 */
package co.evnero.bosscompany

import app.viewmodel.FileRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress(
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
)
public class FileRepositoryImplFactory : Function2<Scope, DefinitionParameters, FileRepositoryImpl> {
  override fun invoke(p1: Scope, p2: DefinitionParameters): FileRepositoryImpl =
      FileRepositoryImpl(p1.get())

  public companion object {
    // A single shared factory object, created once with the companion and reusable across module
    // registrations.
    public val instance: FileRepositoryImplFactory = FileRepositoryImplFactory()
  }
}
