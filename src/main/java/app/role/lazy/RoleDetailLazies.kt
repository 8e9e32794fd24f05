package app.role.lazy

import androidx.lifecycle.ViewModel
import app.viewmodel.RoleViewModelContract

/**
 * Each detail call runs once, on first read, then its result is reused.
 */
class RoleDetailLazies(private val roleRepository: RoleViewModelContract) : ViewModel() {
    private val lazyFirst by lazy { roleRepository.firstRoleDetailData() }
    private val lazySecond by lazy { roleRepository.secondRoleDetailData() }
}
