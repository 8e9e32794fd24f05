/*
 * Declares a callback that receives one Absence at a time.
 */
package app.absence.history

import co.evnero.bosscompany.data.response.Absence

interface AbsenceListener {
    fun onAbsence(absence: Absence)
}
