/*
 * Shows a bottom sheet with a KPI's title, creator, creation date and last-modified text, read
 * from the fragment arguments under fixed string keys, and reports a tap on the close icon through
 * the listener.
 */
package app.kpi.dashboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.kpi.callback.CompletionCallback
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.layout_info_kpi_dialog.view.*

class KpiInfoDialogFragment : BottomSheetDialogFragment() {
    // Must be assigned before the close icon is tapped, otherwise reading this lateinit property
    // throws UninitializedPropertyAccessException.
    lateinit var listener: CompletionCallback

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.layout_info_kpi_dialog, container, false)

        // Without arguments the texts keep their layout defaults and the close icon gets no click
        // listener.
        arguments?.let {
            with(view) {
                titleTv.text = it.getString("TITLE")
                kpiCreatedByTv.text = it.getString("CREATEDBY")
                kpiCreatedOnTv.text = it.getString("CREATEDON")
                kpiLastModifiedTv.text = it.getString("LASTMODIFIED")

                closeIv.setOnClickListener { listener.onCompleted() }
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
