package app.network.api

import android.app.Activity
import android.content.Context
import android.util.Patterns
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

// View, format and dialog helpers, written once here: callers import them from app.network.api.

// region core
fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

@JvmName("setGoneView")
fun setGone(view: View) = view.setGone()

fun setVisible(view: View) = view.makeVisible()

/** A button that can be pressed: enabled and drawn in full. */
@JvmName("styleEnabledButtonExt")
fun View.styleEnabledButton() {
    isEnabled = true
    alpha = 1f
}

/** A button that can't be pressed yet: disabled and drawn faded. */
@JvmName("styleDisabledButtonExt")
fun View.styleDisabledButton() {
    isEnabled = false
    alpha = 0.5f
}

fun styleEnabledButton(view: View) = view.styleEnabledButton()

fun styleDisabledButton(view: View) = view.styleDisabledButton()

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Glide for an activity's images. */
fun getPresenterFromActivity(activity: Activity): RequestManager = Glide.with(activity)

/**
 * True when the server lists the module [code] as under maintenance; then the user is told so in a
 * dialog and the caller stops.
 */
fun checkMaintenance(activity: Activity, modules: List<MaintenanceModule>?, code: String): Boolean {
    if (modules.orEmpty().none { it.maintenanceModuleNo == code }) return false
    AlertDialog.Builder(activity)
        .setTitle(R.string.maintenance)
        .setMessage(R.string.feature_under_maintenance)
        .setCancelable(true)
        .setPositiveButton(R.string.close, null)
        .create()
        .show()
    return true
}

@JvmName("checkMaintenanceExt")
fun Activity.checkMaintenance(modules: List<MaintenanceModule>?, code: String): Boolean =
    checkMaintenance(this, modules, code)
// endregion

// region hr

// endregion

// region biz

// endregion

// region settings
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/** Asks the user to confirm; the callback hears which button was pressed. */
fun showConfirmDialog(context: Context, @StringRes title: Int, @StringRes message: Int, callback: DialogCallback) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { _, _ -> callback.onConfirmed() }
        .setNegativeButton(R.string.cancel) { _, _ -> callback.onDismissed() }
        .show()
}
// endregion

// region crmkpi

// endregion
