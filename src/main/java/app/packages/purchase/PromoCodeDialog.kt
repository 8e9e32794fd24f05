/*
 * Asks the user for a promo code for one package and sends it to ActivePackageViewModel.
 * onCreateDialog reads packageType, packageID and promoApplied from the fragment arguments. It
 * builds the AlertDialog around its own inflated view and registers PromoCodeResponseObserver on
 * the view model's packageList. The submit button is styled as enabled only while the trimmed text
 * is non-empty. A clear button, offered only when a promo is already applied, reports onCancel to
 * the caller's PromoCodeCallback and closes the dialog.
 */
package app.packages.purchase

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import app.network.api.textTrimmed
import app.purchase.promo.PromoCodeCallback
import app.packages.viewmodel.ActivePackageViewModel
import co.evnero.bosscompany.R
import kotlinx.android.synthetic.main.dialog_promo_code.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoCodeDialog : DialogFragment() {
    /**
     * Must be set through setPromoCodeDialogListener before the clear button is tapped, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var listener: PromoCodeCallback

    fun setPromoCodeDialogListener(promoCodeDialogListener: PromoCodeCallback) {
        this.listener = promoCodeDialogListener
    }

    private val viewModel: ActivePackageViewModel by viewModel()

    /**
     * Assigned in onCreateDialog; the text watcher and ClickListener read it, so they work only
     * after the dialog has been created.
     */
    lateinit var dialogView: View
    lateinit var packageType: String
    lateinit var packageID: String
    private var promoApplied = false

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_promo_code, null)
        // The fragment itself is the lifecycle owner, so the observer lives until the fragment is
        // destroyed rather than just the dialog view.
        viewModel.packageList.observe(this, PromoCodeResponseObserver(this))

        // Both ids are required arguments; if either is missing the !! throws while the dialog is
        // being built.
        packageType = arguments?.getString("packageType")!!
        packageID = arguments?.getString("packageID")!!
        // A missing flag or missing arguments both count as no promo applied, which hides the
        // clear button below.
        promoApplied = arguments?.getBoolean("promoApplied", false) ?: false

        alertDialogBuilder.setTitle(R.string.promo_code)

        when {
            promoApplied -> {
                // Has clear promo button
                dialogView.clearPromoBt.makeVisible()
                dialogView.submitPromoBt.text = getString(R.string.change)
            }
            else -> {
                // No clear promo button
                dialogView.clearPromoBt.setGone()
                dialogView.submitPromoBt.text = getString(R.string.submit)
            }
        }

        dialogView.promoCodeEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Whitespace-only input counts as empty because the trimmed text is tested, so
                // typing only spaces gets the disabled style.
                if (!dialogView.promoCodeEt.textTrimmed.isEmpty()) {
                    dialogView.submitPromoBt.styleEnabledButton()
                } else {
                    dialogView.submitPromoBt.styleDisabledButton()
                }
            }
        })

        dialogView.submitPromoBt.setOnClickListener(ClickListener(0))
        dialogView.clearPromoBt.setOnClickListener(ClickListener(1))

        alertDialogBuilder.setView(dialogView)
        return alertDialogBuilder.create()
    }


    /**
     * mode 0 submits the code and mode 1 clears the applied promo; any other mode does nothing.
     */
    inner class ClickListener(private val mode: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (mode) {
                0 -> {
                    dialogView.loadingPromoCode.makeVisible()
                    viewModel.getPromotion(packageType, dialogView.promoCodeEt.textTrimmed, packageID)
                }
                1 -> {
                    listener.onCancel()
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
