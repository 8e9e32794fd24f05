/*
 * Routes taps on the phone verification screen. The edit control goes back. The verify and
 * request-code controls first show the loadingRl overlay, which the response observers in this
 * package hide again, and then start a view-model request built from fields stored on the
 * activity.
 */
package app.auth.register

import android.view.View
import android.widget.RelativeLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyPhoneActivity
import app.network.api.makeVisible
import `in`.aabhasjindal.otptextview.OtpTextView
import com.orhanobut.logger.Logger

class VerifyPhoneClickListener(private val activity: RegisterVerifyPhoneActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null view or any id not listed here matches no branch, so the tap does nothing.
        when (v?.id) {
            R.id.editTv -> activity.onBackPressed()

            R.id.verifyBt -> {
                // Loading indicator.
                val relativeLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                relativeLayout.makeVisible()

                // Logger.
                Logger.d("RegisterVerifyPhoneActivity verifyCode()")

                // Request.
                val otpView = activity.findViewById<OtpTextView>(R.id.otp_view)
                // The code is read from the OTP view when the tap happens and sent with the phone
                // stored on the activity.
                activity.viewModel.verifyCode(
                    phoneNumber = activity.phone,
                    verificationCode = otpView.otp
                )
            }

            // A new code is requested by running the phone check again with the same username,
            // phone and referral username.
            R.id.requestCodeTv -> {
                // Loading indicator.
                val relativeLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                relativeLayout.makeVisible()

                // Logger.
                Logger.d("RegisterVerifyPhoneActivity checkPhoneNumber()")

                // Request.
                activity.viewModel.checkPhoneNumber(
                    username = activity.userName,
                    phoneNumber = activity.phone,
                    referralUsername = activity.referralUsername
                )
            }
        }
    }
}
