/*
 * Offers three export actions in a bottom sheet, and each click calls the matching listener method
 * and then closes the sheet. setListener must be called before the sheet is shown, because
 * onCreate closes any instance whose listener was never set.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DownloadDialogFragment : BottomSheetDialogFragment() {
    /**
     * This is lateinit, so reading it unset throws, and the click handlers rely on the check in
     * onCreate.
     */
    private lateinit var listener: DownloadDialogListener

    fun setListener(downloadDialogListener: DownloadDialogListener) {
        listener = downloadDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (e.g. on rotation) without a listener: closed, to be opened again from the menu
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val mView = inflater.inflate(R.layout.layout_download, container, false)

        // The listener is called before dismiss, so the action starts while this fragment is still
        // attached.
        mView.findViewById<TextView>(R.id.savePdfTv).setOnClickListener {
            listener.onSavePdf()
            dismiss()
        }

        mView.findViewById<TextView>(R.id.saveCsvTv).setOnClickListener {
            listener.onSaveCsv()
            dismiss()
        }

        mView.findViewById<TextView>(R.id.sendEmailTv).setOnClickListener {
            listener.onSendEmail()
            dismiss()
        }

        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
