/*
 * Shows lead sources as a single-choice list in an alert dialog and reports the choice on Save.
 * The list and the current selection both arrive as JSON strings in the fragment arguments. Row
 * taps replace selectedLeadSource and redraw the list, and Save passes the last choice to
 * listener, which must be assigned before Save is tapped.
 */
package app.crm.leadform

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.lead.picker.adapter.LeadSourceAdapter
import app.crm.callbacks.LeadSourceListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.dialog_recyclerview.view.*

class LeadSourceDialog: DialogFragment() {

    var leadSources: ArrayList<LeadSource> = arrayListOf()

    private var selectedLeadSource: LeadSource? = null

    lateinit var listener: LeadSourceListener

    lateinit var adapter: LeadSourceAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.lead_source)
            val gson = Gson()
            // The selection argument is optional; without it no row starts checked.
            if (arguments?.getString("selectedLeadSource")!= null) {
                selectedLeadSource = gson
                        .fromJson(arguments?.getString("selectedLeadSource"), LeadSource::class.java)
            }
            // The TypeToken keeps the generic element type, so Gson builds LeadSource objects in
            // an ArrayList, its default for List.
            val leadSourceList = object  : TypeToken<List<LeadSource>>() {}.type
            leadSources = gson
                    .fromJson(arguments?.getString("leadSourceList"), leadSourceList)

            val view = requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null)
            adapter = LeadSourceAdapter(
                    requireContext(),
                    leadSources,
                    selectedLeadSource,
                    object : LeadSourceListener {
                        override fun onLeadSourceSelected(leadSource: LeadSource) {
                            selectedLeadSource = leadSource
                            // Redraws every row so the check moves to the tapped item, because the
                            // adapter does not refresh itself on click.
                            adapter.notifyDataSetChanged()
                        }
                    }
            )

            view.dialogRv.adapter = adapter

            setView(view)

            setPositiveButton(R.string.save){
                _,_ ->
                selectedLeadSource?.let {
                    listener.onLeadSourceSelected(selectedLeadSource!!)
                } ?: kotlin.run {
                    dismiss()
                }
            }

            setNegativeButton(R.string.cancel, null)
        }
        return (dialog.create())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
