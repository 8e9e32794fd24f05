/*
 * Bottom sheet where the user types a branch identifier and passes the trimmed text to a listener
 * when the submit button is pressed. A text watcher restyles the button as enabled or disabled,
 * depending on whether the trimmed input is empty. The field is prefilled from the "deviceID"
 * argument. On submit, the constructor listener is used if one was given. Otherwise an
 * OutsideBranchSelectionListener is built around the host activity, which must then be a
 * CompanySettingsActivity or the cast throws. The dialog then dismisses itself.
 */
package app.branch

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.layout_input_outside_branch_id.view.*

// The listener defaults to null so that the system can recreate the dialog after a rotation;
// the recreated one reports to its new host screen.
class OutsideBranchDialog(private val listener: OnBranchIdListener? = null) : BottomSheetDialogFragment() {
    // Receives the trimmed identifier once for each press of the submit button.
    interface OnBranchIdListener {
        fun submit(branchId: String)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.layout_input_outside_branch_id, container, false)

    override fun onDestroyView() {
        super.onDestroyView()


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.outsideBranchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Whitespace counts as empty, so "  " trims to "" and the button gets the disabled
                // style.
                if (requireView().outsideBranchEt.text.toString().trim().isEmpty())
                    requireView().outsideBranchBt.styleDisabledButton()
                else
                    requireView().outsideBranchBt.styleEnabledButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // This runs after the watcher is registered, so setText fires afterTextChanged and the
        // button's first style matches the prefilled value; a missing argument leaves the field
        // empty and the button styled disabled.
        view.outsideBranchEt.setText(arguments?.getString("deviceID"))
        view.outsideBranchBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (listener ?: OutsideBranchSelectionListener(requireActivity() as CompanySettingsActivity)).submit(requireView().outsideBranchEt.text.toString().trim())
                dismiss()
            }
        })
    }

}
