/*
 * Reacts to the splash screen's latest-version result and decides whether the app may go on. An
 * error result shows a non-cancelable dialog whose Close button leads to CloseAppOnErrorListener.
 * A full-maintenance flag does the same with a maintenance message and
 * CloseAppOnMaintenanceListener. Otherwise, a build number above the threshold shows an update
 * dialog, which is optional only when isRequired is "0". Any lower build number goes straight on
 * to the next screen.
 */
package app.auth

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.ResourceDialogListener
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import app.network.api.errorMessage
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.module.authentication.SplashActivity
import com.orhanobut.logger.Logger
import unnamed.StoreRedirectListener

class LatestVersionObserver(val activity: SplashActivity) :
    Observer<Resource<*>> {
    override fun onChanged(updateVersionResponse: Resource<*>) {
        Logger.d("${activity.tag} latestVersionResponse() ${activity.helper.toJson(updateVersionResponse.data)}")
        // A Resource holding neither data nor a message is skipped, so it shows no dialog and does
        // not navigate.
        updateVersionResponse.data ?: updateVersionResponse.message ?: return
        // Errors are checked first, so a Resource carrying both data and errorMessage only gets
        // the error dialog.
        if (updateVersionResponse.errorMessage != null) {
            val errorMessage = updateVersionResponse.errorMessage ?: ""
            val listener = CloseAppOnErrorListener(this)
            AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.request_error))
                setMessage(errorMessage)
                // The dialog cannot be dismissed by back or an outside tap, so leaving it means
                // pressing Close, which goes to SuccessDialogListener with the close listener.
                setCancelable(false)
                setPositiveButton(
                    activity.getString(R.string.close),
                    SuccessDialogListener(
                        activity,
                        R.string.request_error,
                        errorMessage,
                        listener
                    )
                )
                create().show()
            }
        } else {
            (updateVersionResponse.data as LatestVersion?)?.latestVersionData?.apply {
                // isFullMaintenance is a string, and only a value that toBoolean reads as true
                // ("true" in any case) starts maintenance. A null or any other value falls through
                // to the version check.
                if (isFullMaintenance?.toBoolean() == true) {
                    val listener =
                        CloseAppOnMaintenanceListener(this@LatestVersionObserver)
                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.maintenance))
                        setMessage(activity.getString(R.string.sorry_we_re_down_for_scheduled_maintenance))
                        setCancelable(false)
                        setPositiveButton(
                            activity.getString(R.string.close),
                            ResourceDialogListener(
                                activity,
                                R.string.maintenance,
                                R.string.sorry_we_re_down_for_scheduled_maintenance,
                                listener
                            )
                        )
                        create().show()
                    }
                    // Returning here ends handling, so maintenance takes precedence over any
                    // update prompt or navigation.
                    return
                }
            }
            (updateVersionResponse.data!! as LatestVersion).latestVersionData!!.apply {
                activity.viewModel.authRepository.removeSession(telegram)
                activity.viewModel.authRepository.clearCache(whatsApp)
                // version code of this build
                if (buildNumber!!.toInt() > 50005696) {
                    AlertDialog.Builder(activity).apply {
                        setTitle(R.string.new_update)
                        setMessage(R.string.new_version_is_available_on_play_store)
                        setCancelable(false)
                        setPositiveButton(
                            R.string.go_to_play_store,
                            StoreRedirectListener(
                                0,
                                activity
                            )
                        )
                        // Only isRequired exactly equal to "0" adds a Later button, which makes
                        // the update optional. Any other value, including null, leaves the store
                        // button as the only choice.
                        if (isRequired.equals("0", ignoreCase = false)) {
                            setNegativeButton(
                                R.string.later,
                                StoreRedirectListener(
                                    1,
                                    activity
                                )
                            )
                        }
                        create().show()
                    }
                } else {
                    // No update is needed, so SplashActivity opens whichever screen follows.
                    SplashActivity.navigateNext(activity)
                }
            }
        }
    }
}
