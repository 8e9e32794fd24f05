/*
 * Enables the save button on ChangeStatusActivity only while the status, employee and date text
 * views all hold non-blank text, and re-checks this on every text change of any view it is
 * attached to.
 */
package app.inventory.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.ChangeStatusActivity

class FormTextWatcher(
    private val activity: ChangeStatusActivity
): TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads all three fields from the views rather than from s, so one watcher can serve every
        // field; trimming makes whitespace-only text count as empty.
        val status = activity.findViewById<TextView>(R.id.statusSelectTv).text.toString().trim()
        val employee = activity.findViewById<TextView>(R.id.employeeTv).text.toString().trim()
        val date = activity.findViewById<TextView>(R.id.a_dateTv).text.toString().trim()
        if(status.isNotBlank() && employee.isNotBlank() && date.isNotBlank())
            activity.findViewById<Button>(R.id.saveBt).styleEnabledButton()
        else activity.findViewById<Button>(R.id.saveBt).styleDisabledButton()
    }
}
