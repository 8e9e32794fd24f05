/*
 * Toggles the custom audience section of the publish dialog: choosing the all-employees radio
 * hides customLl and choosing the custom radio shows it.
 */
package app.news.detail

import android.widget.LinearLayout
import android.widget.RadioGroup
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R

class AllEmployeeRadioListener(private val dialog: NewsPublishDialog): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, value: Int) {
        // Any other checked id, including -1 when the group is cleared, leaves the section as it
        // is.
        when(value) {
            R.id.allEmployeeRb -> {
                dialog.rootView.findViewById<LinearLayout>(R.id.customLl).setGone()
            }
            R.id.customRb -> {
                dialog.rootView.findViewById<LinearLayout>(R.id.customLl).makeVisible()
            }
        }
    }
}
