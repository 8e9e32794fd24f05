/*
 * Shows a two-option menu for one period, editing or deleting it, built from JSON arguments plus a
 * listener that the opening fragment sets directly on the instance. Each option is hidden when its
 * permission flag is false. A tap on an option forwards the period to that listener and then
 * closes the dialog.
 */
package app.norsatec.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.kpi.period.listener.PeriodCheckListener
import app.network.api.setGone
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import com.google.gson.Gson

class KpiActionDialog : DialogFragment() {

    lateinit var norsaTec: NorsaTec
    lateinit var indicatorListener: PeriodCheckListener
    private lateinit var rolePermission: RolePermission

    @SuppressLint("")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).run {
            // Both values are parsed from the JSON strings that NorsaTecFragment stores under
            // these keys, and are parsed again on every dialog creation, including after
            // recreation.
            norsaTec = Gson().fromJson(arguments?.getString("norsaTec"), NorsaTec::class.java)
            rolePermission = Gson().fromJson(
                arguments?.getString("rolePermission"),
                RolePermission::class.java
            )

            val layout: View =
                requireActivity().layoutInflater.inflate(R.layout.dialog_choose_action, null).apply {
                    val updateRp = rolePermission.let { it.canUpdate }
                    // A hidden option keeps its click listener, but it cannot be tapped.
                    if (!updateRp) findViewById<TextView>(R.id.editKpiTv).setGone()
                    val deleteRp = rolePermission.let { it.canDelete }
                    if (!deleteRp) findViewById<TextView>(R.id.deleteKpiTv).setGone()
                    // Mode 0 calls onPeriodSelected and mode 1 calls onPeriodDeselected, each with
                    // the period parsed above.
                    findViewById<TextView>(R.id.editKpiTv).setOnClickListener(
                        ActionClickListener(
                            0, this@KpiActionDialog
                        )
                    )
                    findViewById<TextView>(R.id.deleteKpiTv).setOnClickListener(
                        ActionClickListener(
                            1, this@KpiActionDialog
                        )
                    )
                }

            setView(layout)
            create()
        }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // mode 0 = edit action, mode 1 = delete action
    class ActionClickListener(
        private val mode: Int, private val dialog: KpiActionDialog
    ) : View.OnClickListener {
        /**
         * The listener is set by the fragment after construction and is not kept in the arguments,
         * which is why it can be missing.
         */
        override fun onClick(view: View?) {
            // A dialog recreated after a rotation has no listener and only closes.
            if (!dialog::indicatorListener.isInitialized) return dialog.dismiss()
            when (mode) {
                0 -> dialog.indicatorListener.onPeriodSelected(dialog.norsaTec)
                1 -> dialog.indicatorListener.onPeriodDeselected(dialog.norsaTec)
            }
            // Dismissal comes after forwarding, so the listener runs while the dialog is still
            // attached.
            dialog.dismiss()
        }
    }

}
