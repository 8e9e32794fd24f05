/*
 * Shows edit and delete options for one KPI template, using JSON arguments decoded with Gson.
 * Options the role may not use are removed. A tap on a remaining option hands the template to
 * templateListener if one was assigned, then closes the dialog.
 */
package app.kpi.template

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.setGone
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate
import com.google.gson.Gson
import kpi.template.callback.KpiTemplateCallback

class ChooseActionDialog : DialogFragment() {

    private lateinit var kpiTemplate: KpiTemplate
    private lateinit var rolePermission: RolePermission
    lateinit var templateListener: KpiTemplateCallback

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = AlertDialog.Builder(requireContext())
        // Both "kpiTemplate" and "rolePermission" must be present as JSON. A missing string makes
        // Gson return null, and assigning null to these non-null properties throws.
        kpiTemplate = Gson().fromJson(arguments?.getString("kpiTemplate"), KpiTemplate::class.java)
        rolePermission =
            Gson().fromJson(arguments?.getString("rolePermission"), RolePermission::class.java)
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_choose_action, null)

        // A removed option keeps its click handler but cannot be tapped while gone.
        if (!rolePermission.canEdit) {
            view.findViewById<TextView>(R.id.editKpiTv).setGone()
        }
        if (!rolePermission.canDelete) {
            view.findViewById<TextView>(R.id.deleteKpiTv).setGone()
        }

        // The caller assigns templateListener after creating the dialog. If it has not, a tap only
        // dismisses.
        view.findViewById<TextView>(R.id.editKpiTv).setOnClickListener {
            if (::templateListener.isInitialized) templateListener.onTemplateEdited(kpiTemplate)
            dismiss()
        }

        view.findViewById<TextView>(R.id.deleteKpiTv).setOnClickListener {
            // Delete reports through onTemplateSelected, not a separate delete callback.
            if (::templateListener.isInitialized) templateListener.onTemplateSelected(kpiTemplate)
            dismiss()
        }
        b.setView(view)
        return b.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
