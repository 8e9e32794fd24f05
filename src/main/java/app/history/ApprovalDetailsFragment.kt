/*
 * Shows the validation details of one history request in a bottom sheet. All values come from the
 * fragment's arguments. REQUEST_STATUS picks the pair of labels, and VALIDATED_BY, VALIDATED_ON
 * and REMARK fill the value fields.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ApprovalDetailsFragment : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // If arguments are null, this view is returned with only the layout's own texts.
        val mView = inflater.inflate(R.layout.layout_bottom_sheet_history, container, false)
        arguments?.let { args ->
            when (args.getString("REQUEST_STATUS")) {
                "" -> {
                    mView.findViewById<TextView>(R.id.approvedByLabelTv).text = getString(R.string.approved_by)
                    mView.findViewById<TextView>(R.id.approvedOnLabelTv).text = getString(R.string.approved_on)
                }

                else -> {
                    mView.findViewById<TextView>(R.id.approvedByLabelTv).text = getString(R.string.rejected_by)
                    mView.findViewById<TextView>(R.id.approvedOnLabelTv).text = getString(R.string.rejected_on)
                }
            }

            mView.findViewById<TextView>(R.id.approvedByTv).text = args.getString("VALIDATED_BY")
            // VALIDATED_ON must be present, because !! throws NullPointerException before
            // formatDateLong runs if the key is absent.
            mView.findViewById<TextView>(R.id.approvedOnTv).text =
                formatDateLong(args.getString("VALIDATED_ON")!!)
            // A null or empty remark is shown as "-", so this field never stays blank.
            mView.findViewById<TextView>(R.id.remarkTv).text =
                if (args.getString("REMARK")
                        .isNullOrEmpty()
                ) "-" else args.getString("REMARK")
        }
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
