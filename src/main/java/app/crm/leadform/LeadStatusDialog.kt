/*
 * Shows lead statuses as a single-choice list in an alert dialog and reports the choice on Save.
 * The arguments carry the current status and the full list as JSON. Row taps replace
 * selectedLeadStatus and redraw the list, and Save hands the last choice to listener, which must
 * be set before then.
 */
package app.crm.leadform

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.lead.picker.adapter.LeadStatusAdapter
import app.crm.callbacks.LeadStatusListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.dialog_recyclerview.view.*

class LeadStatusDialog : DialogFragment() {

    var leadStatuses: ArrayList<LeadStatus> = arrayListOf()

    // Assigned in onCreateDialog; because it is lateinit, reading it before then throws.
    lateinit var selectedLeadStatus: LeadStatus

    lateinit var listener: LeadStatusListener

    lateinit var adapter: LeadStatusAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.lead_status)

            val gson = Gson()
            // Unlike the source dialog, this argument is read without a null check, because the
            // adapter takes a non-null status to compare rows against.
            selectedLeadStatus = (gson
                    .fromJson(arguments?.getString("selectedLeadStatus"), LeadStatus::class.java))

            val leadStatusList = object : TypeToken<List<LeadStatus>>() {}.type
            leadStatuses = gson.fromJson(
                    arguments?.getString("leadStatusList"), leadStatusList
            )

            val view = requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null)
            adapter = LeadStatusAdapter(
                    requireContext(),
                    leadStatuses,
                    selectedLeadStatus,
                    object : LeadStatusListener {
                        override fun onLeadStatusSelected(leadStatus: LeadStatus) {
                            selectedLeadStatus = leadStatus
                            // A full refresh moves the check mark, since each row's check is
                            // decided only when it is bound.
                            adapter.notifyDataSetChanged()
                        }
                    }
            )

            view.dialogRv.adapter = adapter

            setView(view)

            setPositiveButton(R.string.save) {
                _, _ ->
                listener.onLeadStatusSelected(selectedLeadStatus)
            }

            setNegativeButton(R.string.cancel, null)
        }
        return (dialog.create())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
