package app.role.lazy

import androidx.lifecycle.ViewModel
import app.viewmodel.RoleViewModelContract

/**
 * The repository is held for as long as this ViewModel lives.
 */
class RoleHolder(private val roleRepository: RoleViewModelContract) : ViewModel() {
}
