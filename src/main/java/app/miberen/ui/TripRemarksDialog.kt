/*
 * Asks for remarks when a trip is cancelled or aborted. The fragment tag decides which of the two
 * it is. Saving sends the status update through the view model's repository, and
 * TripActionObserver handles the answer. The caller must pass a "tripID" argument, use a
 * TripStatus name as the tag, and set listener before the save result arrives.
 */
package app.miberen.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.trip.callback.TripStatusListener
import app.trip.viewmodel2.TripSummaryViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.TripStatus
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

class TripRemarksDialog : DialogFragment(){

    lateinit var layoutView: View
    /**
     * Must be set by the caller before showing the dialog; TripActionObserver calls it after a
     * successful save.
     */
    lateinit var listener : TripStatusListener
    val viewModel by viewModel<TripSummaryViewModel>()
    lateinit var tripID : String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        // A tag equal to CANCEL's name gives the cancel title; any other tag, including null,
        // gives the abort title.
        when (tag){
            TripStatus.CANCEL.toString() -> builder.setTitle(R.string.cancel_trip)
            else -> {
                builder.setTitle(R.string.abort_trip)
            }
        }

        // The dialog needs its arguments and a "tripID" entry in them; if either is missing, these
        // !! throw.
        tripID = arguments!!.getString("tripID")!!

        // The layout is inflated with no parent because the AlertDialog hosts it through setView.
        layoutView = requireActivity().layoutInflater.inflate(R.layout.dialog_input, null)
        layoutView.findViewById<Button>(R.id.saveBt).setOnClickListener {

            // One observer takes the answer of each save; another for a retry would take an earlier answer again.
            if (!viewModel.updateTripStatusResult.hasObservers()) viewModel.updateTripStatusResult.observe(this, TripActionObserver(this))

            // The loading view stays visible until TripActionObserver hides it when the result
            // arrives.
            layoutView.findViewById<View>(R.id.inputDialogLoading).visibility = View.VISIBLE

            // Trip status ID 3 cancels the trip, 4 aborts it
            if (tag == TripStatus.CANCEL.toString()){
                // textTrimmed sends the remarks without leading or trailing spaces.
                viewModel.repository.updateTripStatus("3",tripID = tripID,remarks = layoutView.findViewById<XEditText>(R.id.inputXet).textTrimmed)
            }else{
                viewModel.repository.updateTripStatus("4",tripID = tripID,remarks = layoutView.findViewById<XEditText>(R.id.inputXet).textTrimmed)
            }
        }
        builder.setView(layoutView)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        const val DEFAULT_CODE = 0
    }
}
