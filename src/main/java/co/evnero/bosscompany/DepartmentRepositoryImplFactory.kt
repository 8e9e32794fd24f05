/*
 * Builds a DepartmentRepositoryImpl for Koin.
 */
package co.evnero.bosscompany

import app.network.api.DepartmentRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class DepartmentRepositoryImplFactory : Function2<Scope, DefinitionParameters, DepartmentRepositoryImpl> {
  /**
   * p1.get() resolves the constructor's one argument from the scope and fails if no definition
   * matches its type.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters) =
      DepartmentRepositoryImpl(p1.get())
  companion object {
    val instance: DepartmentRepositoryImplFactory = DepartmentRepositoryImplFactory()
  }
}
