/*
 * Wraps a RoleViewModelContract as a ViewModel, forwards every contract member to it, and adds
 * seventeen lazy properties. Each property calls one repository method on its first access and
 * caches that result for the life of this object.
 */
package app.role.lazy

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.RoleViewModelContract

class RoleLazies(val roleRepository: RoleViewModelContract) : ViewModel(), RoleViewModelContract by roleRepository {
    val lazyFirst = lazy { roleRepository.branches() }
    val lazySecond = lazy { roleRepository.divisions() }
    val lazyThird = lazy { roleRepository.departments() }
    val lazyFourth = lazy { roleRepository.positions() }
    val lazyFifth = lazy { roleRepository.employees() }
    /**
     * Only manageRole and roleDetails pass through newValuesOnly from app.network.api; the other
     * fifteen results are cached exactly as the repository returns them.
     */
    val lazySixth = lazy { roleRepository.manageRole().newValuesOnly() }
    val lazySeventh = lazy { roleRepository.roleDetails().newValuesOnly() }
    val lazyEighth = lazy { roleRepository.branchIndexes() }
    val lazyNinth = lazy { roleRepository.divisionIndexes() }
    val lazyTenth = lazy { roleRepository.departmentIndexes() }
    val lazyEleventh = lazy { roleRepository.positionIndexes() }
    val lazyTwelfth = lazy { roleRepository.employeeIndexes() }
    val lazyThirteenth = lazy { roleRepository.branchNames() }
    val lazyFourteenth = lazy { roleRepository.divisionNames() }
    val lazyFifteenth = lazy { roleRepository.departmentNames() }
    val lazySixteenth = lazy { roleRepository.positionNames() }
    val lazySeventeenth = lazy { roleRepository.employeeNames() }

}
