/*
 * Enables saveTv in the primary colour only when the title, employee, start and finish fields are
 * all filled and the start is not after the finish; otherwise it disables the button in grey. It
 * is attached to four views of AddTaskFragment and reads the fragment's state on each change.
 */
package app.task.ui

import android.text.Editable
import android.text.TextWatcher
import app.network.api.contextColor
import co.evnero.bosscompany.R
import kotlinx.android.synthetic.main.layout_add_task.*

class TaskFormTextWatcher(val fragment: AddTaskFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (!fragment.titleXet.textTrimmed.isBlank()
            && !fragment.employeeTv.text.isBlank()
            && !fragment.startDateTv.text.isBlank()
            && !fragment.finishDateTv.text.isBlank()
            && (fragment.startDate <= fragment.finishDate)
        ) {
            fragment.saveTv.setTextColor(contextColor(fragment.requireContext(), R.color.colorPrimary))
            fragment.saveTv.isEnabled = true
        } else {
            fragment.saveTv.setTextColor(contextColor(fragment.requireContext(), R.color.colorGray))
            fragment.saveTv.isEnabled = false
        }
    }

    // Only the final text matters, so the other two callbacks are empty.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
