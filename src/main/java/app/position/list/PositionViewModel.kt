package app.position.list

import app.viewmodel.PositionRepository
import i4.q.w

/**
 * Each lazy calls its repository getter only on first access, then keeps returning that same
 * result.
 */
class PositionViewModel(val positionRepository: PositionRepository) : w() {
    val positionsCache = lazy { positionRepository.getPositions() }
    val positionsLazy = lazy { positionRepository.getSaveStatus() }
    val rolesLazy = lazy { positionRepository.getUpdateStatus() }
    val permissionsLazy = lazy { positionRepository.getDeleteStatus() }
}
