/*
 * ViewModel that forwards every RoleViewModelContract member to the wrapped repository, unchanged.
 */
package app.role.lazy

import androidx.lifecycle.ViewModel
import app.viewmodel.RoleViewModelContract

class RoleHolder(val roleRepository: RoleViewModelContract) : ViewModel(), RoleViewModelContract by roleRepository {
}
