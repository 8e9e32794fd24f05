/*
 * One click listener for the change-password screen's buttons, dispatching on the clicked view's
 * id. Save shows the loading overlay and asks the repository to update with the activity's three
 * password values. Each show toggle flips visibility of its own field through the activity's
 * static helper. Clicks from views with any other id do nothing.
 */
package app.changepassword

import android.view.View
import app.network.api.makeVisible
import kotlinx.android.synthetic.main.activity_change_password.*
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.changepassword.ChangePasswordActivity
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordClickListener(private val activity: ChangePasswordActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (view.id) {
            R.id.saveBt -> {
                // ChangePasswordObserver hides this overlay again whenever it receives a value.
                activity.loadingRl.makeVisible()
                // Arguments go in the order old, new, retyped.
                activity.viewModel.settingRepository.updatePosition(activity.oldPassword, activity.newPassword, activity.retypePassword)
            }
            R.id.showRetypePasswordTv -> {
                ChangePasswordActivity.togglePasswordVisibility(activity, activity.showRetypePasswordTv, activity.retypePasswordXEt)
            }
            R.id.showNewPasswordTv -> {
                ChangePasswordActivity.togglePasswordVisibility(activity, activity.showNewPasswordTv, activity.newPasswordXEt)
            }
            R.id.showOldPasswordTv -> {
                ChangePasswordActivity.togglePasswordVisibility(activity, activity.showOldPasswordTv, activity.oldPasswordXEt)
            }
        }
    }
}
