/*
 * Forwards a row tap to the adapter's listener, using the absence captured at bind time.
 */
package app.absence.history.adapter

import android.view.View

import co.evnero.bosscompany.data.response.Absence

class AbsenceItemClickListener(private val adapter: AbsenceAdapter, private val absence: Absence): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onAbsence(absence)
    }
}
