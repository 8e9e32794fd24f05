package app.employee.observers

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

/** Checks the employee form again when a picked value (branch, gender, role...) fills its field. */
class ReadOnlyFieldTextWatcher(private val activity: EmployeeAddActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = activity.validateForm()
}
