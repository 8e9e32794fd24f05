/*
 * Holds the DivisionService as repository and four Lazy wrappers, each reading one repository
 * property on first .value, such as primaryDivision reading updateResult.
 */
package app.division.list

import androidx.lifecycle.ViewModel
import app.viewmodel.DivisionService

class DivisionViewModel constructor(
    divisionRepository: DivisionService
) : ViewModel() {

    val repository = divisionRepository

    val divisions = lazy { repository.divisions }
    val primaryDivision = lazy { repository.updateResult }
    val attendanceDivision = lazy { repository.createResult }
    val secondaryDivision = lazy { repository.deleteResult }
}
