package app.role.lazy

import androidx.lifecycle.ViewModel
import app.viewmodel.RoleViewModelContract

/**
 * Each repository call runs only on the first read of its property, and the result is then reused
 * for the life of this ViewModel. Instance reads of the same property never repeat the call.
 */
class RoleLazies(private val roleRepository: RoleViewModelContract) : ViewModel() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still produce one call.
     */
    private val lazyFirst by lazy { roleRepository.firstRoleData() }
    private val lazySecond by lazy { roleRepository.secondRoleData() }
    private val lazyThird by lazy { roleRepository.thirdRoleData() }
    private val lazyFourth by lazy { roleRepository.fourthRoleData() }
    private val lazyFifth by lazy { roleRepository.fifthRoleData() }
    private val lazySixth by lazy { roleRepository.sixthRoleData() }
    private val lazySeventh by lazy { roleRepository.seventhRoleData() }
    private val lazyEighth by lazy { roleRepository.eighthRoleData() }
    private val lazyNinth by lazy { roleRepository.ninthRoleData() }
    private val lazyTenth by lazy { roleRepository.tenthRoleData() }
    private val lazyEleventh by lazy { roleRepository.eleventhRoleData() }
    private val lazyTwelfth by lazy { roleRepository.twelfthRoleData() }
    private val lazyThirteenth by lazy { roleRepository.thirteenthRoleData() }
    private val lazyFourteenth by lazy { roleRepository.fourteenthRoleData() }
    private val lazyFifteenth by lazy { roleRepository.fifteenthRoleData() }
    private val lazySixteenth by lazy { roleRepository.sixteenthRoleData() }
    private val lazySeventeenth by lazy { roleRepository.seventeenthRoleData() }

}
