/*
 * Bottom sheet shown by CashFlowResultObserver when the user has no wallet; it creates a first
 * wallet. Tapping the button shows a progress bar, disables the button, picks a random background
 * number and sends the new wallet to the repository. The observer of the view model's
 * setCashFlowBudget then hides the progress bar and either re-enables the button for a retry or
 * dismisses the sheet. The show listener keeps the sheet fully expanded and undraggable, so
 * together with isCancelable = false set by the caller, a successful wallet creation is the only
 * way to close it.
 */
package app.cashflow.statistic

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.unWrap
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.helper.enums.CashFlowWalletBackground
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashFlowIntroDialog : BottomSheetDialogFragment() {
    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val viewModel by viewModel<CashFlowIntroViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(IntroSheetShowListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.bottomsheet_cashflow_intro, container, false)
        // observe the result of creating the first wallet
        viewModel.setCashFlowBudget.observe(this, object : Observer<Resource<StatusResponse>> {
            override fun onChanged(t: Resource<StatusResponse>?) {
                rootView.findViewById<ProgressBar>(R.id.cashFlowIntroLoading).setGone()
                // The response is inspected only when unWrap returns true.
                if (t.unWrap(context = requireContext())) {
                    // A null data also takes this branch, because null is not equal to the empty
                    // string, so the button is re-enabled for another try.
                    if (t.data?.error != "") {
                        rootView.findViewById<Button>(R.id.cashFlowIntroGetStartedBt).isEnabled = true
                    } else {
                        // initial budget has been set, close the dialog
                        dismiss()
                    }
                }
            }
        })
        rootView.findViewById<Button>(R.id.cashFlowIntroGetStartedBt).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                rootView.findViewById<ProgressBar>(R.id.cashFlowIntroLoading).makeVisible()
                // Disabled so repeated taps cannot send the request twice while it is pending;
                // only the observer above turns it back on.
                rootView.findViewById<Button>(R.id.cashFlowIntroGetStartedBt).isEnabled = false
                // Picks an integer from 1 to the number of CashFlowWalletBackground values, both
                // ends included; with 5 values the result is 1 to 5, sent as a string.
                val randomBackground = CashFlowWalletBackground.values().size.run { 1.rangeTo(this).random() }
                // Nothing is returned here; the progress bar stays visible and the button disabled
                // until the observer above runs.
                viewModel.cashFlowRepository.setCashFlowBudget(
                    wallet = "My First Wallet",
                    background = "$randomBackground",
                    category = null
                )
            }
        })
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A stateless singleton, so every dialog instance shares the same listener.
     */
    object IntroSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
                // skipCollapsed stops the sheet from resting in the collapsed state, and
                // isHideable = false stops it from being swiped away.
                BottomSheetBehavior.from(sheet).skipCollapsed = true
                BottomSheetBehavior.from(sheet).isHideable = false

                BottomSheetBehavior.from(sheet).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Any drag is immediately reset to expanded, so the user cannot pull the
                        // sheet down.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                })
            }
        }
    }
}
