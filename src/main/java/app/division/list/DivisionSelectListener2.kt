/*
 * Callback that receives the division tapped in DivisionAdapter.
 */
package app.division.list

import co.evnero.bosscompany.data.response.Division

interface DivisionSelectListener2 {
    fun onDivisionSelected(division: Division)
}
