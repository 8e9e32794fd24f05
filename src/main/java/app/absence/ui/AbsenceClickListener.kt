/*
 * Row click handler that hands its captured absence to the adapter's AbsenceListener.
 */
package app.absence.ui

import android.view.View
import co.evnero.bosscompany.data.response.Absence

class AbsenceClickListener(val adapter: AbsenceAdapter, val absence:Absence):View.OnClickListener
{
    override fun onClick(v: View?) {
        adapter.listener.onAbsenceClick(absence)
    }
}
