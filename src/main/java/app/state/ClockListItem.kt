/*
 * One row of a two-level expandable list: either a parent row carrying an employee or a child row
 * carrying a per-date response, each with its level and expanded state.
 */
package app.state

import co.evnero.bosscompany.data.response.AllLorneToResponse
import co.evnero.bosscompany.data.response.LorneToResponse

class ClockListItem {
    var level = 0
    /**
     * Set only by the first constructor. Reading it on a child row throws
     * UninitializedPropertyAccessException.
     */
    lateinit var employeeParent: AllLorneToResponse.Employees
    lateinit var dateChild: LorneToResponse
    var expanded = false

    constructor(
        level: Int,
        employeeParent: AllLorneToResponse.Employees,
        expanded: Boolean = false,
        flag: Boolean = false
    ) {
        this.level = level
        this.employeeParent = employeeParent
        this.expanded = expanded
    }

    constructor(
        level: Int,
        dateChild: LorneToResponse,
        expanded: Boolean = false,
        flag: Boolean = false
    ) {
        this.level = level
        this.dateChild = dateChild
        this.expanded = expanded
    }
}
