/*
 * Bottom sheet that shows a preview image, the file name passed in its arguments under fileName,
 * and save and share controls. Clicks on those controls reach a KpiReportsSheetListener through
 * BottomSheetClickListener with indices 0 and 1.
 */
package app.kpi.reports.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.network.api.getFragmentPresenter
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class KpiReportsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Must be set through setListener before either button is clicked. Otherwise reading the
     * lateinit property throws UninitializedPropertyAccessException.
     */
    internal lateinit var listener: KpiReportsSheetListener

    fun setListener(kpiReportsDialogListener: KpiReportsSheetListener) {
        this.listener = kpiReportsDialogListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottomsheet_kpi_reports, container, false)

        // show image preview
        val imgUrl = R.drawable.img_report
        // Loads the fixed img_report drawable resource into kpiReportImage. The file name text
        // below is null when there are no arguments or no fileName key.
        this@KpiReportsBottomSheet.getFragmentPresenter()
            .load(imgUrl)
            .into(view.findViewById<ImageView>(R.id.kpiReportImage))

        // set filename
        view.findViewById<TextView>(R.id.kpiReportFileNameTv).text = arguments?.getString("fileName")

        // set click listener
        view.findViewById<Button>(R.id.kpiReportSaveBt).setOnClickListener(BottomSheetClickListener(0,this))
        // Index 0 on the save button and index 1 on the share button select onSaveClick and
        // onShareClick in BottomSheetClickListener.
        view.findViewById<ImageButton>(R.id.kpiReportShareBt).setOnClickListener(BottomSheetClickListener(1,this))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
