/*
 * Bottom sheet form for adding, editing or deleting a bank account, reporting the outcome to the
 * OnBankSelectedListener given at construction. onViewCreated wires text watchers that toggle the
 * save button, prefills the form from a "dataBank" JSON argument when one is present, and routes
 * the three buttons to onClick. onClick turns each button into an action. submitResult reads the
 * four fields, hands them to the listener with a mode code and the companyBankId, then dismisses
 * the sheet.
 */
package app.settlement.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementBankData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.xw.repo.XEditText

class SettlementBankDialog(private val listener: OnBankSelectedListener) : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only in edit mode, and lateinit, so reading it when no "dataBank" argument was given
     * would throw.
     */
    private lateinit var data: SettlementBankData
    /**
     * Stays null unless loaded from the argument, so new entries reach the listener with a null
     * id.
     */
    private var companyBankId: String? = null
    private var isEditMode: Boolean = false

    /**
     * Must run while the view exists, because requireView throws otherwise. Values are trimmed, so
     * surrounding spaces never reach the listener.
     */
    private fun submitResult(mode: Int) {
        val bankName = requireView().findViewById<XEditText>(R.id.bankNameXEt).textTrimmed
        val accountNo = requireView().findViewById<XEditText>(R.id.accountNoXEt).textTrimmed
        val accountName = requireView().findViewById<XEditText>(R.id.accountNameXEt).textTrimmed
        val remark = requireView().findViewById<XEditText>(R.id.remarkXEt).textTrimmed

        listener.onBankSelected(mode, companyBankId, bankName, accountNo, accountName, remark)
        dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancelBt -> dismiss()
            R.id.saveBt -> {
                // Edit mode is set only by onViewCreated when bank JSON was supplied, so a sheet
                // opened without arguments saves with mode 0.
                val mode = if (isEditMode) 1 else 0
                submitResult(mode)
            }
            R.id.deleteIv -> {
                val localContext = requireContext()
                // This local name shadows the constructor listener only inside this branch;
                // submitResult still reports to the constructor listener.
                val listener = object : DialogCallback {
                    override fun onConfirmed() {}
                    // The delete result is sent with mode 2 from onDismissed, while onConfirmed
                    // does nothing.
                    override fun onDismissed() {
                        submitResult(2)
                    }
                }
                UiHelpers.showDialogWithListener(
                    requireActivity(),
                    R.string.delete,
                    R.string.are_you_sure_you_want_to_delete_this_bank_account,
                    listener,
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.layout_settlement_manage_bank, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * mode is 0, 1 or 2 as chosen in onClick, and companyBankId is null when no bank JSON was
     * given.
     */
    interface OnBankSelectedListener {
        fun onBankSelected(mode: Int, companyBankId: String?, bankName: String, accountNo: String, accountName: String, remark: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val editTexts = listOf(
            requireView().findViewById<TextView>(R.id.bankNameXEt),
            requireView().findViewById<TextView>(R.id.accountNameXEt),
            requireView().findViewById<TextView>(R.id.accountNoXEt)
        )

        // Any change in one of the three required fields re-checks all three. The save button is
        // enabled only when bank name, account name and account number are all non-blank after
        // trimming; the remark is optional.
        for (editText in editTexts) {
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (
                        requireView().findViewById<XEditText>(R.id.bankNameXEt).textTrimmed.isBlank()
                        || requireView().findViewById<XEditText>(R.id.accountNameXEt).textTrimmed.isBlank()
                        || requireView().findViewById<XEditText>(R.id.accountNoXEt).textTrimmed.isBlank()
                    ) {
                        styleDisabledButton(requireView().findViewById(R.id.saveBt))
                    } else {
                        styleEnabledButton(requireView().findViewById(R.id.saveBt))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {} // Do nothing
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}   // Do nothing
            })
        }

        // A non-blank "dataBank" JSON string switches the sheet to edit mode. Gson parses it into
        // SettlementBankData, whose fields then prefill the form.
        val dataBank = arguments?.getString("dataBank")
        if (!dataBank.isNullOrBlank()) {
            // Edit mode
            isEditMode = true

            requireView().findViewById<ImageView>(R.id.deleteIv).makeVisible()

            val localData: SettlementBankData = Gson().fromJson(arguments?.getString("dataBank"), SettlementBankData::class.java)
            data = localData
            companyBankId = data.companyBankID

            requireView().findViewById<XEditText>(R.id.bankNameXEt).setTextEx(data.bankName)
            requireView().findViewById<XEditText>(R.id.accountNameXEt).setTextEx(data.bankAccountName)
            requireView().findViewById<XEditText>(R.id.accountNoXEt).setTextEx(data.bankAccountNo)
            requireView().findViewById<XEditText>(R.id.remarkXEt).setTextEx(data.remarks)
        }

        // The delete icon is wired in both modes, but makeVisible is called on it only in edit
        // mode.
        val listenerList = listOf(
            requireView().findViewById<Button>(R.id.cancelBt),
            requireView().findViewById<Button>(R.id.saveBt),
            requireView().findViewById<ImageView>(R.id.deleteIv)
        )

        for (listener in listenerList) {
            listener.setOnClickListener(this)
        }
    }
}
