/*
 * Bottom-sheet menu with four rows, each forwarding to one LeadDetailsNavigator action and then
 * closing the sheet. The action runs before dismiss(). With LeadDetailsActions, the new dialog is
 * shown on the activity's fragment manager, so dismissing the sheet leaves that dialog open.
 */
package app.crm.leaddetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.bottomsheet_lead_details.view.*

class LeadDetailsBottomSheet : BottomSheetDialogFragment() {

    // Must be assigned before any row is tapped; reading it unset throws
    // UninitializedPropertyAccessException.
    lateinit var listener: LeadDetailsNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottomsheet_lead_details, container, false)

        view.leadChangeStatusLl.setOnClickListener {
            listener.showChangeStatus()
            dismiss()
        }
        view.leadHandoverLl.setOnClickListener {
            listener.showHandover()
            dismiss()
        }
        view.leadAddNoteLl.setOnClickListener {
            listener.showNotes()
            dismiss()
        }
        view.leadNewDealLl.setOnClickListener {
            listener.showDeals()
            dismiss()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
