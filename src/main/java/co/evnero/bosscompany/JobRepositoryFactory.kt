/*
 * Builds a TaskViewModel for Koin and resolves its single constructor argument from the scope by
 * the parameter's declared type.
 */
package co.evnero.bosscompany

import app.task.viewmodel2.TaskViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@kotlin.Suppress("UNCHECKED_CAST")
class JobRepositoryFactory : Function2<Scope, DefinitionParameters, TaskViewModel> {
  override fun invoke(p1: Scope, p2: DefinitionParameters) = TaskViewModel(p1.get())
  companion object {
    val instance: JobRepositoryFactory = JobRepositoryFactory()
  }
}
