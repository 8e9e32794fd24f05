/*
 * Shows the KPI menu as an AlertDialog with a custom layout of three rows. Each row is wired to a
 * KpiMenuClickListener carrying its own index. The master row is visible only when the
 * "allowKpiMaster" argument is true.
 */
package app.kpi.menu

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R

class KpiMenuDialog : DialogFragment() {
    private var allowKpiMaster = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.kpi_menu)

        // The arguments bundle must be set before the dialog is shown, or the !! throws; a missing
        // key reads as false.
        allowKpiMaster = arguments!!.getBoolean("allowKpiMaster", false)

        val inflater = requireActivity().layoutInflater
        // Inflating with a null parent drops the root's layout params; the AlertDialog receives
        // the view through setView.
        val kpiMenuLayout = inflater.inflate(R.layout.dialog_kpi_menu, null)

        // A gone master row can't be clicked, so its listener has no effect while the row is
        // hidden.
        if(allowKpiMaster) {
            kpiMenuLayout.findViewById<LinearLayout>(R.id.kpiMasterLl)
                .makeVisible()
        }else {
            kpiMenuLayout.findViewById<LinearLayout>(R.id.kpiMasterLl)
                .setGone()
        }

        //Kpi Master
        kpiMenuLayout.findViewById<LinearLayout>(R.id.kpiMasterLl)
            .setOnClickListener(KpiMenuClickListener(0, this))
        //Kpi Score
        kpiMenuLayout.findViewById<LinearLayout>(R.id.kpiGrowthScoreLl)
            .setOnClickListener(KpiMenuClickListener(1, this))

        //Kpi Reports
        kpiMenuLayout.findViewById<LinearLayout>(R.id.kpiReportsLl)
            .setOnClickListener(KpiMenuClickListener(2, this))

        builder.setView(kpiMenuLayout)

        return  builder.create()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
