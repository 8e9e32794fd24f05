package app.network.api

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule

// View, format and dialog helpers, written once here: callers import them from app.network.api.

// region core
fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}
// endregion

// region hr

// endregion

// region biz

// endregion

// region settings
fun View.styleDisabledButton() {
    isEnabled = false
    alpha = 0.5f
}

fun View.styleEnabledButton() {
    isEnabled = true
    alpha = 1f
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/** True (after telling the user) when the module with this code is under maintenance. */
fun checkMaintenance(activity: Activity, modules: List<MaintenanceModule>, code: String): Boolean {
    val module = modules.find { it.maintenanceModuleNo == code } ?: return false
    AlertDialog.Builder(activity)
        .setTitle(module.maintenanceModuleName)
        .setMessage(module.maintenanceModuleValue)
        .setCancelable(true)
        .setPositiveButton(activity.getString(R.string.close), null)
        .show()
    return true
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
