/*
 * Shows a lead company picker as an AlertDialog inside a DialogFragment, built from JSON strings
 * in the fragment arguments and parsed with Gson. Row taps only update selectedCompany and redraw
 * the list. Save passes a selection to the caller's CompanyListener, or dismisses when there is
 * none. Two paths forward onClear to the caller: the adapter's own clear callback, and the
 * addCompanyBt button, which also dismisses the dialog.
 */
package app.crm.leadform

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.lead.picker.adapter.LeadCompanyAdapter
import app.crm.callbacks.CompanyListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SelectLeadCompanyDialog : DialogFragment() {

    /**
     * The caller must set this before the dialog is used; Save, the add button and the adapter's
     * clear callback all read it, and an unset lateinit throws.
     */
    lateinit var listener: CompanyListener

    var companies: ArrayList<LeadCompany> = arrayListOf()
    var selectedCompany: LeadCompany? = null
    /**
     * Created during onCreateDialog; the row callback reads it, so it exists before any row is
     * tapped.
     */
    lateinit var adapter: LeadCompanyAdapter

    override fun onCreateDialog(
        savedInstanceState: Bundle?,
    ): Dialog = AlertDialog.Builder(requireContext()).setTitle(R.string.lead_company)
        .apply {
            // selectedLeadCompany is optional and is parsed only when present.
            if (arguments?.getString("selectedLeadCompany") != null) {
                selectedCompany = Gson().fromJson(
                    arguments?.getString("selectedLeadCompany"),
                    LeadCompany::class.java
                )
            }
            // The LeadCompanyListType token gives Gson the element type, so the list holds
            // LeadCompany objects.
            companies = Gson().fromJson(
                arguments?.getString("leadCompanyList"),
                LeadCompanyListType().type
            )

            setView(requireActivity().layoutInflater.inflate(R.layout.dialog_select_lead_company, null).apply {
                adapter = LeadCompanyAdapter(
                    requireContext(),
                    companies,
                    selectedCompany,
                    object : CompanyListener {
                        override fun onCompanySelected(leadCompany: LeadCompany) {
                            selectedCompany = leadCompany
                            adapter.notifyDataSetChanged()
                        }

                        override fun onClear() {
                            // Forwarded without dismissing, unlike the add button below.
                            listener.onClear()
                        }
                    }
                )

                findViewById<Button>(R.id.addCompanyBt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        listener.onClear()
                        // this@SelectLeadCompanyDialog targets the fragment from inside the
                        // anonymous listener; a button in a custom view does not close the dialog
                        // by itself.
                        this@SelectLeadCompanyDialog.dismiss()
                    }
                })

                findViewById<RecyclerView>(R.id.leadCompanyRv).adapter = adapter
            })

            setPositiveButton(R.string.save) { _, _ ->
                if (selectedCompany != null) {
                    // The null check just above is what guards this !!.
                    listener.onCompanySelected(selectedCompany!!)
                } else {
                    dismiss()
                }
            }
            setNegativeButton(R.string.cancel, null)
        }
        .create()

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Keeps List<LeadCompany> available to Gson at runtime.
     */
    class LeadCompanyListType : TypeToken<List<LeadCompany>>()
}
