package f.a.a.b.g.h.absence

import co.evnero.bosscompany.data.response.Absence

interface AbsenceListener {
    fun onAbsence(absence: Absence)
}
