/*
 * Shows the HTML given under contentKey in a web view inside a non-cancelable dialog; closing it
 * stores the current day's yyyy-MM-dd text through the repository's setSelectedCompanyId.
 */
package app.home.announcement

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.home.HomeViewModel
import co.evnero.bosscompany.R
import kotlinx.android.synthetic.main.dialog_announcement.view.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.Date

class TextAnnouncementDialog : DialogFragment() {

    val contentKey = "announcementContent"
    /**
     * Resolved from Koin on first use, which is the close click, with no thread synchronization.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<HomeViewModel>()
    }

    @SuppressLint("SimpleDateFormat")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_announcement, null)
        // A missing argument loads an empty page rather than failing.
        view.announcementWv.loadData(arguments?.getString(contentKey) ?: "", "text/html", null)
        builder.setView(view)

        builder.setCancelable(false)
        builder.setPositiveButton(R.string.close) { _, _ ->
            val compareToDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
            Log.d("NONO", "onCreateDialog: $compareToDate")
            viewModel.repository.setSelectedCompanyId(compareToDate)
        }

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
