/*
 * Bottom sheet that shows the fragment's tag as its title and collects an optional remark; confirm
 * passes the trimmed remark to the listener set through setStatusListener, and the close icon
 * dismisses the sheet.
 */
package app.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xw.repo.XEditText

class StatusDialog : BottomSheetDialogFragment() {

    lateinit var listener: StatusDialogListener

    fun setStatusListener(statusDialogListener: StatusDialogListener) {
        listener = statusDialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_set_status, container, false)
        view.findViewById<TextView>(R.id.titleTv).text = tag
        view.findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
        }

        // Confirm does not dismiss the sheet, so closing it after a confirmed status is left to
        // the listener, which must be set before this runs.
        view.findViewById<Button>(R.id.confirmBt).setOnClickListener {
            val remark = view.findViewById<XEditText>(R.id.remarkXEt).textTrimmed
            listener.onStatusConfirmed(remark)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
