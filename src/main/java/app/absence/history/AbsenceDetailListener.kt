/*
 * Reacts to a tapped absence in one of two ways. When the record's status ID is empty, it shows a
 * short toast with the this_request_is_yet string. Otherwise it opens ApprovalDetailsFragment as a
 * dialog, passing the status, validator, validation time and remarks as string arguments in a
 * Bundle.
 */
package app.absence.history

import android.os.Bundle
import android.widget.Toast

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity

import app.history.ApprovalDetailsFragment

class AbsenceDetailListener(private val activity: AbsenceHistoryActivity): AbsenceListener {
    override fun onAbsence(absence: Absence) {
        when (absence.requestStatusID) {
            "" -> {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.this_request_is_yet),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val dialog = ApprovalDetailsFragment()
                val bundle = Bundle()

                bundle.putString("REQUEST_STATUS", absence.requestStatusID)
                bundle.putString("VALIDATED_BY", absence.validatedBy)
                bundle.putString("VALIDATED_ON", absence.validatedOn)
                bundle.putString("REMARK", absence.remarks)

                dialog.arguments = bundle
                // With a null tag, the dialog cannot later be looked up through findFragmentByTag.
                dialog.show(activity.supportFragmentManager, null)
            }
        }
    }
}
