/*
 * Bottom sheet with a single start-tour button; tapping it notifies the listener and then closes
 * the sheet.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class IntroBottomSheet : BottomSheetDialogFragment() {

    interface OnStartTourListener {
        fun onStartTour()
    }

    /**
     * This must be set before the button is tapped, because the click handler uses !! and throws
     * when it is null.
     */
    var listener: OnStartTourListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.bottomsheet_intro, container, false)

        root.findViewById<Button>(R.id.startTourBt).setOnClickListener {
            listener!!.onStartTour()
            dismiss()
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
