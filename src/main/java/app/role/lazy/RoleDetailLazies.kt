/*
 * ViewModel caching two repository calls, roles and statusResponse, each made on first access.
 */
package app.role.lazy

import androidx.lifecycle.ViewModel
import app.viewmodel.RoleViewModelContract

class RoleDetailLazies(val repository: RoleViewModelContract) : ViewModel() {
    val lazyFirst = lazy { repository.roles() }
    val lazySecond = lazy { repository.statusResponse() }
}
