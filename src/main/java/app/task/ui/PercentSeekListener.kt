/*
 * Copies the RangeSeekBar's left thumb value, rounded to a whole number, into the fragment's
 * percentEt field on each range change; touch start and stop do nothing.
 */
package app.task.ui

import android.widget.EditText
import co.evnero.bosscompany.R
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import kotlin.math.roundToInt

class PercentSeekListener(private val fragment: TaskProgressFragment) : OnRangeChangedListener {

    override fun onRangeChanged(
        view: RangeSeekBar?,
        leftValue: Float,
        rightValue: Float,
        isFromUser: Boolean
    ) {
        val view = fragment.requireView().findViewById<EditText>(R.id.percentEt)

        // Ties round up, so 42.5 gives 43 and 42.4 gives 42. The right value and isFromUser are
        // ignored, so changes made in code also rewrite the text.
        val roundedValue = leftValue.roundToInt()

        view.setText(roundedValue.toString())
    }

    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

    }

    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

    }


}
