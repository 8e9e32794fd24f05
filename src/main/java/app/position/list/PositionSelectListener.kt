/*
 * Callback through which list rows report the position the user tapped.
 */
package app.position.list

import co.evnero.bosscompany.data.response.Position

interface PositionSelectListener {
    fun onPositionSelected(position: Position)
}
