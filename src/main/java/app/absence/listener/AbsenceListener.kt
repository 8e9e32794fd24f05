/*
 * Callback that receives the Absence whose list row was tapped.
 */
package app.absence.listener

import co.evnero.bosscompany.data.response.Absence

interface AbsenceListener {
    fun onAbsenceClick(absence: Absence)
}
