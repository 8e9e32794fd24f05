/*
 * Shows a pop-up with edit and delete actions for a single KPI indicator. onCreateDialog rebuilds
 * the indicator and the caller's role permission from JSON strings in the arguments, hides each
 * action the permission does not allow, and links the remaining actions to a KpiIndicatorCallback.
 * The callback is assigned from outside through indicatorListener and is optional, and the dialog
 * closes after either tap.
 */
package app.kpi.indicator

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.setGone
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiIndicator
import com.google.gson.Gson
import kpi.select.listener.KpiIndicatorCallback

class IndicatorDialogFragment: DialogFragment() {

    lateinit var indicatorListener: KpiIndicatorCallback
    lateinit var kpiIndicator: KpiIndicator
    lateinit var rolePermission: RolePermission

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        // Both objects come only from the argument strings "kpiIndicator" and "rolePermission", so
        // the caller must put JSON for each into the arguments before the dialog is shown.
        kpiIndicator = Gson().fromJson(arguments?.getString("kpiIndicator"), KpiIndicator::class.java)
        rolePermission = Gson().fromJson(arguments?.getString("rolePermission"), RolePermission::class.java)

        val inflater = requireActivity().layoutInflater
        // A null root is passed because the view is handed to the AlertDialog and has no parent
        // yet.
        val view = inflater.inflate(R.layout.dialog_choose_action, null)

        if (!rolePermission.canEdit) view.findViewById<TextView>(R.id.editKpiTv).setGone()
        if (!rolePermission.canDelete) view.findViewById<TextView>(R.id.deleteKpiTv).setGone()

        // Each action notifies the listener, when one is set, and then dismisses the dialog.
        view.findViewById<TextView>(R.id.editKpiTv).setOnClickListener {
            // The isInitialized check keeps a tap from throwing
            // UninitializedPropertyAccessException when no listener was ever assigned to the
            // lateinit property.
            if (::indicatorListener.isInitialized) indicatorListener.onIndicatorUnselected(kpiIndicator)
            dismiss()
        }

        view.findViewById<TextView>(R.id.deleteKpiTv).setOnClickListener {
            if (::indicatorListener.isInitialized) indicatorListener.onIndicatorClicked(kpiIndicator)
            dismiss()
        }

        builder.setView(view)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
