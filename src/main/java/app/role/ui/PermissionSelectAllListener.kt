/*
 * On each click, copies the state of the "all" checkbox to the create, read, edit and delete
 * checkboxes. Checking it sets all four and unchecking it clears them.
 */
package app.role.ui

import android.view.View
import android.widget.CheckBox

class PermissionSelectAllListener(
    private val createCheckBox: CheckBox,
    private val allCheckBox: CheckBox,
    private val readCheckBox: CheckBox,
    private val editCheckBox: CheckBox,
    private val deleteCheckBox: CheckBox
) : View.OnClickListener {

    override fun onClick(view: View) {
        createCheckBox.isChecked = allCheckBox.isChecked
        readCheckBox.isChecked = allCheckBox.isChecked
        editCheckBox.isChecked = allCheckBox.isChecked
        deleteCheckBox.isChecked = allCheckBox.isChecked
    }
}
