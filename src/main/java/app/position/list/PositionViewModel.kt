/*
 * Exposes the repository and, on first access, its position list and its save, update and delete
 * status holders.
 */
package app.position.list

import app.viewmodel.PositionRepository
import androidx.lifecycle.ViewModel

class PositionViewModel(val positionRepository: PositionRepository) : ViewModel() {
    val positionsCache by lazy { positionRepository.positions }
    val positionsLazy by lazy { positionRepository.saveStatus }
    val rolesLazy by lazy { positionRepository.updateStatus }
    val permissionsLazy by lazy { positionRepository.deleteStatus }
}
