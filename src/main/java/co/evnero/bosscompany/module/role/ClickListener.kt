/*
 * Click handler for the role screen's filter row: type 0 shows a toast saying the filter data was
 * not retrieved, and type 1 opens ManageRoleFilterActivity, adding "isEdit" when the activity
 * holds a role id.
 */
package co.evnero.bosscompany.module.role

import android.content.Intent
import android.view.View
import android.widget.Toast

import co.evnero.bosscompany.R

class ClickListener(private val type: Int, private val that: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                Toast.makeText(
                    that as ManageRoleActivity,
                    that.getString(R.string.filter_data_was_not_retrieved_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            }
            1 -> {
                val intent = Intent(that as ManageRoleActivity, ManageRoleFilterActivity::class.java)
                if (that.companyRoleId != null) {
                    intent.putExtra("isEdit", true)
                }
                that.startActivity(intent)
            }
            else -> {
                // Any other type throws, and `that` must be a ManageRoleActivity, or the cast
                // above fails.
                throw NullPointerException()
            }
        }
    }
}
