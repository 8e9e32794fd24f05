// Stand-in for aabhasjindal's OtpTextView (not served here): a small working replacement with the
// members the project calls, one text field holding the one-time code.
package `in`.aabhasjindal.otptextview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

class OtpTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val input = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The code typed so far. */
    var otp: String
        get() = input.text?.toString() ?: ""
        set(value) = input.setText(value)
}
