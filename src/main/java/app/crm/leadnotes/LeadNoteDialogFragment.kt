/*
 * A dialog for adding a note to a lead or editing an existing note. The arguments decide the mode:
 * a "leadNotes" JSON string means edit, and otherwise a "leadDetails" JSON lead means add. The
 * date picker listeners in this package read and write the fragment's public calendar, format and
 * date view, and a pick flows from the calendar into the text of that view. On save, the date
 * view's text is converted back and sent with the trimmed content to the view model's repository.
 */
package app.crm.leadnotes

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadNotes
import co.evnero.bosscompany.data.response.Leads

import com.google.gson.Gson
import com.xw.repo.XEditText

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.crm.leaddeals.listener.RefreshListener
import app.crm.leaddeals.viewmodel.LeadDetailsViewModel
import app.network.api.convertDisplayDateToIso
import app.network.api.formatDateLong

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import unnamed.StatusObserver

class LeadNoteDialogFragment : DialogFragment() {

    /**
     * Set from outside; this class only stores it.
     */
    var repository: RefreshListener? = null

    val viewModel: LeadDetailsViewModel by viewModel()

    /**
     * Assigned only in add mode.
     */
    var leads: Leads? = null

    /**
     * Assigned only in edit mode.
     */
    var leadNotes: LeadNotes? = null

    /**
     * These lateinit fields are public so the listener classes can reach them, and they are set in
     * onCreateDialog, so no listener may run before that.
     */
    lateinit var notesDialog: Dialog
    lateinit var notesDateTv: TextView
    lateinit var notesContentXet: XEditText
    lateinit var loadingRl: View

    //datePicker
    lateinit var calendar: Calendar
    lateinit var datePickerDialog: DatePickerDialog
    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var dateFormat: DateFormat

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both view-model streams are observed with the fragment as lifecycle owner, each with its
        // own number passed to StatusObserver.
        viewModel.dealsData.observe(this, StatusObserver<Any>(0, this))

        viewModel.rolesData.observe(this, StatusObserver<Any>(1, this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_manage_lead_notes, null)
        with(dialogView) {
            notesDateTv = findViewById(R.id.notesDateTv)
            notesContentXet = findViewById(R.id.notesContentXet)
            loadingRl = findViewById(R.id.loadingRl)
        }

        // If a leadNotes argument exists, the dialog edits that note and gets the edit title;
        // otherwise it parses the lead from leadDetails and adds a note.
        arguments?.getString("leadNotes")?.let {
            leadNotes = Gson().fromJson(it, LeadNotes::class.java)
            builder.setTitle(R.string.edit_note)
        } ?: run {
            leads = Gson().fromJson(arguments?.getString("leadDetails"), Leads::class.java)
            builder.setTitle(R.string.add_note)
        }

        // The calendar and the picker start at the current date even in edit mode, where the view
        // shows the stored noteDate instead.
        calendar = Calendar.getInstance()
        // Locale.US keeps the formatted digits and pattern independent of the device language.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        if (leadNotes == null) {
            notesDateTv.text = dateFormat.format(calendar.time).formatDateLong()
        } else {
            with(leadNotes!!) {
                notesDateTv.text = noteDate!!.formatDateLong()
                notesContentXet.setTextEx(noteContent)
            }
        }

        dateSetListener = LeadNoteDateSetListener(this)

        // The picker reads the calendar only here, so later picks update the calendar but not
        // these start values.
        datePickerDialog = DatePickerDialog(requireContext(), android.app.AlertDialog.THEME_HOLO_LIGHT, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        notesDateTv.setOnClickListener(LeadNoteDateClickListener(this))

        builder.setView(dialogView)
        // Null listeners here, with the real save handler attached on show, keep the dialog from
        // closing by itself; getButton only returns the buttons once the dialog has been shown.
        builder.setPositiveButton(R.string.save, null)
        builder.setNegativeButton(R.string.cancel, null)

        notesDialog = builder.create()
        notesDialog.setOnShowListener {
            (notesDialog as AlertDialog).apply {
                getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                    val noteContent = notesContentXet.textTrimmed
                    // Blank content only shows a toast, and the dialog stays open for correction.
                    if (noteContent.isBlank()) {
                        Toast.makeText(requireContext(), R.string.note_is_required, Toast.LENGTH_SHORT).show()
                    } else {
                        // The loading overlay is shown before the request, and the dialog is left
                        // open.
                        loadingRl.visibility = View.VISIBLE

                        if (leadNotes == null)
                            // The saved date is whatever the date view shows, converted from
                            // display form back to ISO, so an unchanged edit resends the note's
                            // own date.
                            viewModel.repository.addLeadNote(leads!!.leadNo!!, notesContentXet.textTrimmed, notesDateTv.text.toString().convertDisplayDateToIso())
                        else
                            viewModel.repository.updateLeadNote(leadNotes!!.leadNo!!, leadNotes!!.leadNoteNo!!, notesContentXet.textTrimmed, notesDateTv.text.toString().convertDisplayDateToIso())
                    }
                }
            }
        }

        return notesDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
