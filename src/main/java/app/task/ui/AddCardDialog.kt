/*
 * A bottom sheet that either collects several new card names or renames one existing card, then
 * sends the result through DetailViewModel. onCreateView reads the arguments, and a non-empty
 * ASSESSMENT_DETAIL_NO switches to edit mode (mode 1), which pre-fills the title field and hides
 * the add button. In add mode, each press of the add button turns the trimmed text into a
 * removable TextView chip in titleLl and appends it to cardNames. In edit mode the text watcher
 * keeps assessmentName in step with the field. Save calls listener.onFinish, then sends one
 * request per mode, and results come back through the StatusResponseObserver registered for that
 * mode.
 */
package app.task.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.absence.callback.LoadingCallback
import app.network.api.contextColor
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import app.task.viewmodel.DetailViewModel
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.layout_task_add_card.view.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.StatusResponseObserver

class AddCardDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * 0 means adding new cards, and it is also the value given to the observer of add results.
         */
        const val defaultMode = 0
    }

    /**
     * Must be assigned before the dialog is shown, because save reads it with no check and an
     * unset lateinit throws.
     */
    lateinit var listener: LoadingCallback
    var assessmentNo: String? = null
    /**
     * In edit mode this holds the trimmed text of the field, and it is the name that save sends.
     */
    @JvmField var assessmentName: String? = null
    var assessmentDetailNo: String? = null

    // 1 when an existing card name is being edited
    var mode: Int = defaultMode
    /**
     * Resolved through Koin on first use, and NONE skips locking, so it must only be touched from
     * the main thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<DetailViewModel>() }

    /**
     * Names in the order their chips were added; duplicates are kept, and save sends the list as
     * it is.
     */
    var cardNames = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_task_add_card, container, false)

        // A present bundle overwrites all three fields, with null for any missing key.
        // AddCardClickListener sets only ASSESSMENT_NO, so the name and the detail number become
        // null.
        arguments?.let { bundle ->
            assessmentNo = bundle.getString("ASSESSMENT_NO")
            assessmentName = bundle.getString("ASSESSMENT_NAME")
            assessmentDetailNo = bundle.getString("ASSESSMENT_DETAIL_NO")
        }

        // A null or empty detail number keeps add mode, so the dialog opened by
        // AddCardClickListener always starts in add mode.
        assessmentDetailNo?.let {
            if (it.isNotEmpty()) {
                view.titleXet.setText(assessmentName)
                view.labelTv.text = getString(R.string.edit_card_name)
                view.addCardBt.visibility = View.GONE
                mode = 1
            }
        }

        // Both observers are bound to this fragment's lifecycle, each constructed with the mode
        // value of the request that feeds it.
        viewModel.addCardStatus.observe(this, StatusResponseObserver<Any>(defaultMode, this))
        viewModel.updateCardStatus.observe(this, StatusResponseObserver<Any>(1, this))

        // Attached after the edit-mode pre-fill, so setting that text does not fire the watcher.
        view.titleXet.addTextChangedListener(titleWatcher)
        view.addCardBt.setOnClickListener(clickListener)
        view.saveTv.setOnClickListener(clickListener)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only onTextChanged acts, and the flag named buttonActive is true when the trimmed text is
     * empty. For example, typing "  " in edit mode trims to empty, so saveTv is disabled and turns
     * grey.
     */
    val titleWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (mode == 1) {
                assessmentName = this@AddCardDialog.view!!.titleXet.textTrimmed
                val buttonActive = view!!.titleXet.textTrimmed.isEmpty()
                if (buttonActive) {
                    view!!.saveTv.isEnabled = false
                    view!!.saveTv.setTextColor(contextColor(context!!, R.color.colorGray))
                } else {
                    view!!.saveTv.isEnabled = true
                    view!!.saveTv.setTextColor(contextColor(context!!, R.color.colorPrimary))
                }
            } else {
                // Add mode restyles only addCardBt, and saveTv is left to the click handler, which
                // enables it once a chip has been added.
                val buttonActive = view!!.titleXet.textTrimmed.isEmpty()
                val styledButton = view!!.addCardBt

                if (buttonActive) {
                    styledButton.styleDisabledButton()
                } else {
                    styledButton.styleEnabledButton()
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }

    val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.addCardBt -> {
                    // Each chip is a FontMedium TextView with 10 px vertical padding and a close
                    // icon on the right. Tapping it passes this dialog and the chip to
                    // ChipRemoveListener.
                    val chipView = TextView(
                        ContextThemeWrapper(context, R.style.FontMedium), null, 0
                    ).apply {
                        setPadding(0, 10, 0, 10)
                        text = this@AddCardDialog.view!!.titleXet.textTrimmed
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close, 0)
                        setOnClickListener(ChipRemoveListener(this@AddCardDialog, this))
                    }

                    // The chip text is read before the field is cleared, and that same text is
                    // appended to cardNames, so the chips and the list stay in the same order.
                    this@AddCardDialog.view!!.titleLl.addView(chipView)
                    this@AddCardDialog.view!!.titleXet.setText("")
                    cardNames.add(chipView.text.toString())

                    // Right after an add the list holds at least the new name, so saveTv ends up
                    // enabled in the primary colour.
                    if (cardNames.isNullOrEmpty()) {
                        this@AddCardDialog.view!!.saveTv.isEnabled = false
                        this@AddCardDialog.view!!.saveTv.setTextColor(contextColor(context!!, R.color.colorGray))
                    } else {
                        this@AddCardDialog.view!!.saveTv.isEnabled = true
                        this@AddCardDialog.view!!.saveTv.setTextColor(contextColor(context!!, R.color.colorPrimary))
                    }
                }

                R.id.saveTv -> {
                    // onFinish runs before the request is sent, so the caller is told whatever the
                    // result turns out to be.
                    listener.onFinish()

                    // Edit mode sends the detail number and the current name with two empty
                    // strings, and both fields are asserted non-null.
                    if (mode == 1) {
                        viewModel.updateCardDetail(
                            assessmentDetailNo!!,
                            assessmentName!!,
                            "",
                            ""
                        )
                    } else {
                        // Add mode sends the whole cardNames list under assessmentNo.
                        viewModel.addCard(
                            assessmentNo!!,
                            cardNames
                        )
                    }
                }
            }
        }
    }


}
