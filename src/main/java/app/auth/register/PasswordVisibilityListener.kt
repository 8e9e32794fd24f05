/*
 * Toggles whether the password and repeat-password fields show their characters when their
 * show/hide labels are tapped. The label's own text holds the state. If it reads the show string,
 * the field switches to plain text and the label to the hide string; otherwise both switch back to
 * masked. One listener serves both labels by branching on the tapped view's id, and taps from any
 * other view do nothing.
 */
package app.auth.register

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.register.RegisterPhoneActivity
import com.xw.repo.XEditText

class PasswordVisibilityListener(

    val activity: RegisterPhoneActivity

) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.showPasswordTv -> {
                // The label is compared with the current localized string, so it must have been
                // set from R.string.show or R.string.hide for the toggle to follow it.
                if (activity.findViewById<TextView>(R.id.showPasswordTv).text == activity.getString(R.string.show)) {
                    activity.findViewById<XEditText>(R.id.passwordXEt).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    activity.findViewById<TextView>(R.id.showPasswordTv).text = activity.getString(R.string.hide)
                } else {
                    activity.findViewById<XEditText>(R.id.passwordXEt).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    activity.findViewById<TextView>(R.id.showPasswordTv).text = activity.getString(R.string.show)
                }
                // Puts the cursor after the last character, so typing continues at the end after
                // the display changes.
                activity.findViewById<XEditText>(R.id.passwordXEt)
                    .setSelection(activity.findViewById<XEditText>(R.id.passwordXEt).length())
            }
            // Same toggle for the repeat field with its own label, so the two fields switch
            // independently.
            R.id.showRePasswordTv -> {
                if (activity.findViewById<TextView>(R.id.showRePasswordTv).text == activity.getString(R.string.show)) {
                    activity.findViewById<XEditText>(R.id.rePasswordXEt).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    activity.findViewById<TextView>(R.id.showRePasswordTv).text = activity.getString(R.string.hide)
                } else {
                    activity.findViewById<XEditText>(R.id.rePasswordXEt).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    activity.findViewById<TextView>(R.id.showRePasswordTv).text = activity.getString(R.string.show)
                }
                activity.findViewById<XEditText>(R.id.rePasswordXEt)
                    .setSelection(activity.findViewById<XEditText>(R.id.rePasswordXEt).length())
            }
        }
    }


}
